package transitions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class DrawableTransitions {
    public static DrawableTransitionOptions withCrossFade() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
