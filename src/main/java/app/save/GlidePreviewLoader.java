package app.save;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.glide.AppRequestBuilder;
import app.glide.AppRequestManager;
import app.ui.widget.ImageLoader;

import app.factory.h_2;
import e.d.a.m.u.c.l;
import e.d.a.m.u.c.q;

import g.p.c.j_2;

public final class GlidePreviewLoader implements ImageLoader {
    public final View view;

    public GlidePreviewLoader(View view) {
        this.view = view;
    }

    /**
     * obj must be a Uri or the cast throws ClassCastException. The request uses the captured
     * view's context, not the target ImageView's.
     */
    @Override // app.ui.widget.ImageLoader
    public final void loadImage(ImageView imageView, Object obj) {
        View view = this.view;
        Uri uri = (Uri) obj;
        j_2.e(view, "$view");
        h_2 requestBuilder = ((AppRequestManager) e.d.a.c_2.d(view.getContext())).m();
        requestBuilder.G(uri);
        // Options are applied to the request before the image view is set as the target.
        e.d.a.q.a options = ((AppRequestBuilder) requestBuilder).x(l.a, new q());
        options.L = true;
        ((AppRequestBuilder) options).F(imageView);
    }
}
