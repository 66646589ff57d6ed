/*
 * One click listener class shared by four screens, where actionId, fixed at construction, chooses
 * both the type target is cast to and what a click does. 0 runs the collage maker's back handling,
 * 1 calls undo on the eraser view, and 2 and 3 open the scrapbook's colour panel and the square
 * editor's cute-background panel through each screen's showOptionPanel.
 */
package tabs;

import android.view.View;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ColorClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                CollageMakerActivity activity = (CollageMakerActivity) this.target;
                // Goes through the activity's own back handling, as the system back key would.
                activity.onBackPressed();
                break;
            }
            case 1: {
                EraserActivity activity = (EraserActivity) this.target;
                activity.eraserView.undo();
                break;
            }
            case 2: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.showOptionPanel(activity.colorLayout);
                break;
            }
            case 3: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                activity.showOptionPanel(activity.cuteBgLayout);
                break;
            }
            // Any other actionId leaves the click without effect, and target is not cast.
            default:
                break;
        }
    }
}
