package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Glide's entry under its shrunk name: b(context).g(activity) is the request manager. */
public final class b_2 {
    public final RequestManager manager;

    public b_2(RequestManager manager) {
        this.manager = manager;
    }

    public static b_2 b(Context context) {
        return new b_2(Glide.with(context));
    }

    public b_2 g(Activity activity) {
        return new b_2(Glide.with(activity));
    }

    /** load(Bitmap) */
    public o_2 k(Bitmap bitmap) {
        return new o_2(manager.load(bitmap));
    }

    /** load(Drawable) */
    public o_2 l(Drawable drawable) {
        return new o_2(manager.load(drawable));
    }

    /** load(String) */
    public o_2 m(String path) {
        return new o_2(manager.load(path));
    }

    /** asBitmap() */
    public o_2 i() {
        return new o_2(manager.asBitmap());
    }
}
