package tabs;

import android.view.View;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class BlurClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public BlurClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // The next of the eight gradient directions, 8 going back to 1.
                CollageMakerActivity activity = (CollageMakerActivity) this.target;
                activity.gradientStyle = activity.gradientStyle % 8 + 1;
                activity.applyGradient();
                break;
            }
            case 1: {
                // The eraser's cancel button does what back does there.
                EraserActivity activity = (EraserActivity) this.target;
                activity.onBackPressed();
                break;
            }
            case 2: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.showOptionPanel(activity.blurBgLayout);
                break;
            }
            case 3: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                activity.showOptionPanel(activity.patternLayout);
                break;
            }
            default:
                break;
        }
    }
}
