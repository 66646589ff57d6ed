/*
 * Adapts Glide's RequestListener to two simpler callbacks: the default methods route a failed load
 * to onFailure and a ready resource to onResult.
 */
package tasks;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Told when a Glide image load ends: with the resource, or with a failure. */
public interface ResultCallback<T> extends RequestListener<T> {
    void onResult(Object resource);

    void onFailure();

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onFailure();
        // Returning false lets Glide carry on as usual, passing the failure to its target.
        return false;
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onResult(resource);
        // Returning false lets Glide still hand the resource to its target.
        return false;
    }
}
