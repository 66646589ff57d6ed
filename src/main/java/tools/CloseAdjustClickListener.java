package tools;

import android.view.View;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class CloseAdjustClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public CloseAdjustClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 1: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.showOptionPanel(null);
                break;
            }
            default:
                break;
        }
    }
}
