package tabs;

import android.view.View;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class AspectClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public AspectClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // A new gradient in two new random colours, in the same direction.
                CollageMakerActivity activity = (CollageMakerActivity) this.target;
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                activity.applyGradient();
                break;
            }
            case 1: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.showOptionPanel(activity.aspectRatioLayout);
                break;
            }
            case 2: {
                // The gradient tab shows a new gradient at once, in two new random colours.
                SqurepicActivity activity = (SqurepicActivity) this.target;
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                activity.updateGradientBackground();
                activity.showOptionPanel(activity.gradientLayout);
                break;
            }
            default:
                break;
        }
    }
}
