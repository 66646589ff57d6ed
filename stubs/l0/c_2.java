// Stands in for Glide's CustomTarget under its shrunk name: hands Glide's calls on to b(...) and g(...).
package l0;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c_2<T> extends CustomTarget<T> {
    public c_2(int width, int height) {
        super(width, height);
    }

    /** The resource is ready. */
    public abstract void b(T resource, m0.d_2<? super T> transition);

    /** The resource is cleared; {@code placeholder} may be shown instead. */
    public abstract void g(Drawable placeholder);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        b(resource, transition == null ? null : transition::transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        g(placeholder);
    }
}
