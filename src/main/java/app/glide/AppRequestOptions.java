package app.glide;

import android.graphics.drawable.Drawable;

import app.factory.f_2;
import e.d.a.m.q;
import e.d.a.m.s.k;
import e.d.a.m.u.c.l;

/**
 * Each override calls the superclass and casts the result to AppRequestOptions, so a chain of
 * option calls keeps this type.
 */
public final class AppRequestOptions extends e.d.a.q.e_2 implements Cloneable {
    @Override
    public e.d.a.q.a a(e.d.a.q.a options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public e.d.a.q.a b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public e.d.a.q.a c_5() {
        return (AppRequestOptions) super.c_5();
    }

    /**
     * Goes through c_5, not Object.clone, so a clone is produced the same way as a c_5 call.
     */
    @Override
    public Object clone() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public e.d.a.q.a d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public e.d.a.q.a e(k cacheStrategy) {
        return (AppRequestOptions) super.e(cacheStrategy);
    }

    @Override
    public e.d.a.q.a g(l downsampleStrategy) {
        return (AppRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public e.d.a.q.a h(Drawable drawable) {
        return (AppRequestOptions) super.h(drawable);
    }

    @Override
    public e.d.a.q.a k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public e.d.a.q.a l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public e.d.a.q.a m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public e.d.a.q.a o(int width, int height) {
        return (AppRequestOptions) super.o(width, height);
    }

    @Override
    public e.d.a.q.a p(Drawable drawable) {
        return (AppRequestOptions) super.p(drawable);
    }

    @Override
    public e.d.a.q.a q(f_2 priority) {
        return (AppRequestOptions) super.q(priority);
    }

    @Override
    public e.d.a.q.a s(e.d.a.m.l option, Object value) {
        return (AppRequestOptions) super.s(option, value);
    }

    @Override
    public e.d.a.q.a t(e.d.a.m.k key) {
        return (AppRequestOptions) super.t(key);
    }

    @Override
    public e.d.a.q.a u(boolean enabled) {
        return (AppRequestOptions) super.u(enabled);
    }

    /**
     * Unlike its neighbours this does not call super.v; it goes through w with true.
     */
    @Override
    public e.d.a.q.a v(q transformation) {
        return (AppRequestOptions) w(transformation, true);
    }

    @Override
    public e.d.a.q.a z(boolean enabled) {
        return (AppRequestOptions) super.z(enabled);
    }

    /**
     * Typed wrapper over super.a. AppRequestManager.r uses it to turn options of another type into
     * AppRequestOptions.
     */
    public final AppRequestOptions applyOptions(e.d.a.q.a<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    /**
     * Replaces j entirely: only G is set to true, and none of the superclass body runs.
     */
    @Override
    public final e.d.a.q.a j() {
        G = true;
        return this;
    }
}
