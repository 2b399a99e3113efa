/*
 * Extends Glide's request builder so that every chained option call returns this subclass instead
 * of the base type. Each override delegates to the superclass and casts the result back, so later
 * calls in a chain still dispatch to the overrides here. AppRequestManager creates these builders
 * through its as method.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Both forms of apply (the typed one and the bridge through BaseRequestOptions) end here.
     */
    @Override
    public RequestBuilder apply(BaseRequestOptions options) {
        return (AppRequestBuilder) super.apply(options);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public RequestBuilder load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        // The cast relies on the superclass returning this builder or an object of the same
        // runtime class; if it returned another type, the chain would fail here with a
        // ClassCastException.
        return (AppRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions error(Drawable drawable) {
        return (AppRequestBuilder) super.error(drawable);
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions placeholder(Drawable drawable) {
        return (AppRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean enabled) {
        return (AppRequestBuilder) super.skipMemoryCache(enabled);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean enabled) {
        return (AppRequestBuilder) super.useAnimationPool(enabled);
    }

    /**
     * Arguments pass straight to the superclass; the transcode class decides what resource type
     * this builder yields, for example Drawable when it is created from asDrawable.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Declared with the covariant return type so a copy can be chained without a cast; the
        // superclass makes the copy, and the cast only narrows its type.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public BaseRequestOptions dontAnimate() {
        // Does not call the superclass dontAnimate; it sets GifOptions.DISABLE_ANIMATION to true
        // through the overridden set, so the value is stored like any other option and the result
        // keeps the subclass type.
        return (AppRequestBuilder) set(GifOptions.DISABLE_ANIMATION, Boolean.valueOf(true));
    }

    @Override
    public RequestBuilder addListener(RequestListener listener) {
        // Adds to the listeners already on the builder rather than replacing them, then narrows
        // the result like the other overrides.
        return (AppRequestBuilder) super.addListener(listener);
    }
}
