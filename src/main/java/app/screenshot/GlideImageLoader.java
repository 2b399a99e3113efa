/*
 * Loads an image Uri into an ImageView with Glide, scaling it with fitCenter and tying the request
 * to the activity that hosts the screenshot fragment. When either the Uri or the view is null,
 * nothing is loaded.
 */
package app.screenshot;

import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.glide.AppRequestBuilder;
import app.glide.AppRequestManager;
import app.common.widget.viewer.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.Objects;

public final class GlideImageLoader implements ImageLoader {
    public final ScreenshotListFragment fragment;

    public GlideImageLoader(ScreenshotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loadImage(ImageView imageView, Object data) {
        Fragment fragment = this.fragment;
        Uri uri = (Uri) data;
        Objects.requireNonNull(fragment);
        if (uri != null && imageView != null) {
            // requireActivity throws if the fragment is not attached, so this loader must only be
            // called while the fragment is attached to an activity.
            FragmentActivity screenInfo = fragment.requireActivity();
            RequestBuilder request = ((AppRequestManager) Glide.with(screenInfo)).asDrawable();
            request.load(uri);
            BaseRequestOptions options = ((AppRequestBuilder) request).fitCenter();
            ((AppRequestBuilder) options).into(imageView);
        }
    }

}
