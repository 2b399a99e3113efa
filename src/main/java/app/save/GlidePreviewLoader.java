/*
 * Image loader that fetches the given Uri with Glide, using the context of the captured view, and
 * shows it in the target ImageView scaled with fitCenter.
 */
package app.save;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.glide.AppRequestBuilder;
import app.glide.AppRequestManager;
import app.common.widget.viewer.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class GlidePreviewLoader implements ImageLoader {
    public final View view;

    public GlidePreviewLoader(View view) {
        this.view = view;
    }

    @Override // app.common.widget.viewer.loader.ImageLoader
    public final void loadImage(ImageView imageView, Object obj) {
        View view = this.view;
        // obj must be a Uri. The casts below assume Glide hands back the AppRequestManager and
        // AppRequestBuilder types; otherwise they throw ClassCastException.
        Uri uri = (Uri) obj;
        Intrinsics.checkNotNullParameter(view, "$view");
        RequestBuilder requestBuilder = ((AppRequestManager) Glide.with(view.getContext())).asDrawable();
        requestBuilder.load(uri);
        BaseRequestOptions options = ((AppRequestBuilder) requestBuilder).fitCenter();
        ((AppRequestBuilder) options).into(imageView);
    }
}
