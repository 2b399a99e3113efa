package app.util;

import androidx.recyclerview.widget.RecyclerView;

import c.e.b.v2.d2;
import c.e.b.v2.e2;
import c.e.b.v2.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand copies of library internals (CameraX capture-request helpers, RecyclerView's package-private
 * exceptionLabel()) that stood in AppUtils. Nothing calls them and they cannot compile against the public
 * libraries; the libraries' own copies are built, so this file stays out of the build.
 */
public class LibraryInternalsCopy {
    public static s createCaptureRequest(List list, s srcRequest, e2.b_2 builder, e2.a cb) {
        list.add(srcRequest);
        return new s(builder, cb);
    }

    /**
     * The passed result goes to outList, but a fresh d2 is returned.
     */
    public static d2 createCaptureResult(List list, s request, ArrayList outList, d2 result) {
        list.add(request);
        outList.add(result);
        return new d2();
    }

    public static String appendViewDescription(RecyclerView view, StringBuilder sb) {
        sb.append(view.A());
        return sb.toString();
    }
}
