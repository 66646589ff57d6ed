/*
 * Back-button click handler shared by two screens. actionId 0 treats target as the scrapbook
 * screen and 1 as the square-picture screen, and either way the click goes to that screen's
 * onBackPressed, so the button acts like the system back key. Any other id does nothing.
 */
package controls;

import android.view.View;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public BackClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.onBackPressed();
                break;
            }
            case 1: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                activity.onBackPressed();
                break;
            }
            default:
                break;
        }
    }
}
