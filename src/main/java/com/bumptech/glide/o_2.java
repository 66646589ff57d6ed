package com.bumptech.glide;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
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

    /** apply(RequestOptions) */
    public o_2 B(BaseRequestOptions options) {
        return new o_2(builder.apply(options));
    }

    /** diskCacheStrategy(DiskCacheStrategy) */
    public o_2 f(DiskCacheStrategy strategy) {
        return new o_2((RequestBuilder) builder.diskCacheStrategy(strategy));
    }

    /** thumbnail(sizeMultiplier) */
    public o_2 L(float sizeMultiplier) {
        return new o_2(builder.thumbnail(sizeMultiplier));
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

    /** load(Integer) takes the request J made for the resource id: Glide loads an Integer model as that resource. */
    public o_2 C(o_2 request) {
        return request;
    }

    /** disallowHardwareConfig(): the bitmap can be drawn on a software canvas (the collage export). */
    public o_2 c() {
        return new o_2((RequestBuilder) builder.disallowHardwareConfig());
    }

    /** fitCenter() */
    public o_2 i() {
        return new o_2((RequestBuilder) builder.fitCenter());
    }

    /** into(Target); options is the request itself. */
    public void H(Target target, o_2 options) {
        builder.into(target);
    }
}
