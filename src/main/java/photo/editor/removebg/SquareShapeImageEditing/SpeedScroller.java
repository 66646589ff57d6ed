/*
 * Makes RecyclerView smooth scrolls slower than the default by spending 300 / densityDpi
 * milliseconds per pixel, about 0.71 ms at 420 dpi.
 */
package photo.editor.removebg.SquareShapeImageEditing;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SpeedScroller extends LinearSmoothScroller {
    public SpeedScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 300.0f / displayMetrics.densityDpi;
    }
}
