package colorpickers;

import android.view.View;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class ColorPicker1ClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ColorPicker1ClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 1: {
                // Closes the open panel and brings the tabs back, as back does.
                CollageMakerActivity activity = (CollageMakerActivity) this.target;
                activity.optionLayout.setVisibility(View.GONE);
                activity.footerLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                // The sticker panel: opacity, hue and colour of the selected sticker.
                activity.showOptionPanel(activity.borderColorLayout);
                break;
            }
            case 3: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                activity.showOptionPanel(activity.colorLayout);
                break;
            }
            default:
                break;
        }
    }
}
