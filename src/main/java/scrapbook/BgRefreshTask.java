package scrapbook;

import android.view.View;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * A step posted to run later. actionId picks the branch and the screen target must be; a mismatch
 * throws ClassCastException.
 */
public final class BgRefreshTask implements Runnable {
    public final int actionId;
    public final Object target;

    public BgRefreshTask(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 2: {
                // After a ratio change: a pattern is tiled again at the canvas's new size; any
                // other background is shown again as it is.
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                if (activity.pickState == 2) {
                    activity.onPatternSelected(activity.lastPatternIndex);
                } else {
                    activity.bgImageView.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }
}
