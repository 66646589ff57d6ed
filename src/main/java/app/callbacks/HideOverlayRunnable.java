/*
 * Hides MainActivity.loadingBar and clears FLAG_NOT_TOUCHABLE so the window accepts touches again.
 * When the bar is already not visible it changes nothing, so a repeated run has no further effect.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;

import photo.editor.removebg.activities.MainActivity;

// MainActivity — hide loadingBar overlay and make the window touchable again
public final class HideOverlayRunnable implements Runnable {
    public final MainActivity activity;
    public HideOverlayRunnable(MainActivity a) { this.activity = a; }
    @Override
    public void run() {
        if (activity.loadingBar.getVisibility() == View.VISIBLE) {
            activity.loadingBar.setVisibility(View.GONE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
