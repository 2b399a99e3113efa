/*
 * Makes Glide hand out AppRequestBuilder and AppRequestOptions. as creates the subclass builder
 * that asBitmap, asDrawable and load(Uri) build on. setRequestOptions converts any incoming
 * options into AppRequestOptions.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle request, RequestManagerTreeNode requestOptionsFactory, Context context) {
        super(glide, request, requestOptionsFactory, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return new AppRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    public RequestBuilder asBitmap() {
        // The cast holds because the superclass builds its bitmap request through the overridden
        // as.
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (AppRequestBuilder) as(Drawable.class);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        RequestBuilder appRequestBuilder = (AppRequestBuilder) asDrawable();
        return appRequestBuilder.load(uri);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are copied into a new AppRequestOptions, so the stored options are
            // always this subclass; options that already are one are kept as given.
            super.setRequestOptions(new AppRequestOptions().applyOptions(options));
        }
    }
}
