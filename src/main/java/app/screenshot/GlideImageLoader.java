package app.screenshot;

import android.net.Uri;
import android.widget.ImageView;

import c.r.c.q;
import c.r.c.r;

import app.glide.AppRequestBuilder;
import app.glide.AppRequestManager;
import app.common.widget.viewer.loader.ImageLoader;

import e.d.a.m.u.c.l;

import java.util.Objects;

/**
 * Loads a Uri into an ImageView through the app request manager. Calls with a null Uri or a null
 * view do nothing.
 */
public final class GlideImageLoader implements ImageLoader {
    public final ScreenshotListFragment fragment;

    public GlideImageLoader(ScreenshotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loadImage(ImageView imageView, Object data) {
        q fragment = this.fragment;
        // The data must be a Uri or null, since any other type fails this cast.
        Uri uri = (Uri) data;
        // A null fragment throws here, before any argument is checked.
        Objects.requireNonNull(fragment);
        if (uri != null && imageView != null) {
            r screenInfo = fragment.K0();
            e.d.a.h_2 request = ((AppRequestManager) e.d.a.c_2.b(screenInfo).u.c(screenInfo)).m();
            request.G(uri);
            e.d.a.q.a options = ((AppRequestBuilder) request).x(l.a, new e.d.a.m.u.c.q());
            options.L = true;
            ((AppRequestBuilder) options).F(imageView);
        }
    }

}
