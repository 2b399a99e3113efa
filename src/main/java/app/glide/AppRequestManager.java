package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.factory.i_2;
import e.d.a.n.h_2;
import e.d.a.n.m;

public class AppRequestManager extends i_2 {
    public AppRequestManager(e.d.a.c_2 glide, h_2 request, m requestOptionsFactory, Context context) {
        super(glide, request, requestOptionsFactory, context);
    }

    /**
     * Every builder made here is an AppRequestBuilder, which the casts in l, m and o rely on.
     */
    @Override
    public e.d.a.h_2 k(Class resourceClass) {
        return new AppRequestBuilder(this.o, this, resourceClass, this.p);
    }

    @Override
    public e.d.a.h_2 l() {
        return (AppRequestBuilder) k(Bitmap.class).B_2(i_2.n);
    }

    @Override
    public e.d.a.h_2 m() {
        return (AppRequestBuilder) k(Drawable.class);
    }

    @Override
    public e.d.a.h_2 o(Uri uri) {
        e.d.a.h_2 appRequestBuilder = (AppRequestBuilder) m();
        appRequestBuilder.S = uri;
        appRequestBuilder.V = true;
        return appRequestBuilder;
    }

    /**
     * Options of another type are copied into a fresh AppRequestOptions first, so super.r only
     * ever receives AppRequestOptions from here.
     */
    @Override
    public void r(e.d.a.q.e_2 options) {
        if (options instanceof AppRequestOptions) {
            super.r(options);
        } else {
            super.r(new AppRequestOptions().applyOptions(options));
        }
    }
}
