package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.factory.f_2;
import app.factory.h_2;
import app.factory.i_2;
import e.d.a.m.q;
import e.d.a.m.s.k;
import e.d.a.m.u.c.l;

import java.util.ArrayList;

/**
 * Each override calls the superclass and casts back to AppRequestBuilder, so chained calls keep
 * this type.
 */
public class AppRequestBuilder<TranscodeType> extends h_2 implements Cloneable {
    @Override
    public h_2 B_2(e.d.a.q.a options) {
        return (AppRequestBuilder) super.B_2(options);
    }

    /**
     * G and H both store the model in S and set V together. AppRequestManager.o writes the same
     * pair, so keep all three in step.
     */
    @Override
    public h_2 G(Uri uri) {
        this.S = uri;
        this.V = true;
        return this;
    }

    @Override
    public h_2 H(Object model) {
        this.S = model;
        this.V = true;
        return this;
    }

    /**
     * Routes to B_2 rather than super.a, so applying options here matches B_2 exactly.
     */
    @Override
    public e.d.a.q.a a(e.d.a.q.a options) {
        return (AppRequestBuilder) super.B_2(options);
    }

    @Override
    public e.d.a.q.a d(Class resourceClass) {
        return (AppRequestBuilder) super.d(resourceClass);
    }

    @Override
    public e.d.a.q.a e(k cacheStrategy) {
        return (AppRequestBuilder) super.e(cacheStrategy);
    }

    @Override
    public e.d.a.q.a g(l downsampleStrategy) {
        return (AppRequestBuilder) super.g(downsampleStrategy);
    }

    @Override
    public e.d.a.q.a h(Drawable drawable) {
        return (AppRequestBuilder) super.h(drawable);
    }

    @Override
    public e.d.a.q.a k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public e.d.a.q.a l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public e.d.a.q.a m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public e.d.a.q.a o(int width, int height) {
        return (AppRequestBuilder) super.o(width, height);
    }

    @Override
    public e.d.a.q.a p(Drawable drawable) {
        return (AppRequestBuilder) super.p(drawable);
    }

    @Override
    public e.d.a.q.a q(f_2 priority) {
        return (AppRequestBuilder) super.q(priority);
    }

    @Override
    public e.d.a.q.a s(e.d.a.m.l option, Object value) {
        return (AppRequestBuilder) super.s(option, value);
    }

    @Override
    public e.d.a.q.a t(e.d.a.m.k key) {
        return (AppRequestBuilder) super.t(key);
    }

    @Override
    public e.d.a.q.a u(boolean enabled) {
        return (AppRequestBuilder) super.u(enabled);
    }

    @Override
    public e.d.a.q.a v(q transformation) {
        return (AppRequestBuilder) w(transformation, true);
    }

    @Override
    public e.d.a.q.a z(boolean enabled) {
        return (AppRequestBuilder) super.z(enabled);
    }

    public AppRequestBuilder(e.d.a.c_2 glide, i_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c_5() {
        return (AppRequestBuilder) super.c_5();
    }

    /**
     * Delegates to c_5, so the copy comes back as an AppRequestBuilder.
     */
    @Override
    public Object clone() {
        return c_5();
    }

    /**
     * Does not call super.f. It sets option i_2.b to true through s, which returns this builder
     * type.
     */
    @Override
    public e.d.a.q.a f() {
        return (AppRequestBuilder) s(e.d.a.m.u.g.i_2.b, Boolean.valueOf(true));
    }

    /**
     * A null listener is ignored. T is created on the first non-null listener, and the same
     * listener added twice appears twice.
     */
    @Override
    public h_2 A(e.d.a.q.d_2 listener) {
        if (listener != null) {
            if (this.T == null) {
                this.T = new ArrayList<>();
            }
            this.T.add(listener);
        }
        return this;
    }
}
