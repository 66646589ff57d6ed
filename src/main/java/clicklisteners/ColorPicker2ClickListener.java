package clicklisteners;

import android.view.View;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class ColorPicker2ClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ColorPicker2ClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 2: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.new SaveTask().execute(new String[0]);
                break;
            }
            case 3: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                activity.showOptionPanel(activity.blurBgLayout);
                break;
            }
            default:
                break;
        }
    }
}
