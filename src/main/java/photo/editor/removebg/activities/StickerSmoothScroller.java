/*
 * Smooth scroller for the sticker pack list with a fixed, slower speed.
 */
package photo.editor.removebg.activities;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class StickerSmoothScroller extends LinearSmoothScroller {
    public StickerSmoothScroller(Context context) {
        super(context);
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Allows 300 ms per inch of travel: at 480 dpi each pixel takes 0.625 ms.
        return 300.0f / displayMetrics.densityDpi;
    }
}
