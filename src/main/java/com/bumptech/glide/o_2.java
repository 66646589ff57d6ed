package com.bumptech.glide;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import tasks.ResultCallback;

/** Glide's RequestBuilder under its shrunk name. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class o_2 {
    public final RequestBuilder builder;

    public o_2(RequestBuilder builder) {
        this.builder = builder;
    }

    /** load(Object) */
    public o_2 J(Object model) {
        return new o_2(builder.load(model));
    }

    /** transition(TransitionOptions) */
    public o_2 M(TransitionOptions options) {
        return new o_2(builder.transition(options));
    }

    /** listener(...): the callback gets the resource, or a failure. */
    public o_2 I(ResultCallback callback) {
        return new o_2(builder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target target, boolean isFirstResource) {
                callback.onFailure();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                callback.onResult(resource);
                return false;
            }
        }));
    }

    /** into(ImageView) */
    public void G(ImageView view) {
        builder.into(view);
    }
}
