// Stands in for Glide's Transition under its shrunk name.
package m0;

import com.bumptech.glide.request.transition.Transition;

public interface d_2<R> extends Transition<R> {
}
