package colorpickers;

import android.view.View;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class ColorPicker3ClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ColorPicker3ClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 1: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.new CaptureTask().execute(new String[0]);
                break;
            }
            case 2: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                // The border panel: border width and colour.
                activity.showOptionPanel(activity.borderColorLayout);
                break;
            }
            default:
                break;
        }
    }
}
