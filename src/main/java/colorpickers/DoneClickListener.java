/*
 * Click handler for the square-picture screen's done action. With actionId 2 it starts a capture
 * task, and any other id does nothing.
 */
package colorpickers;

import android.view.View;

import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public DoneClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 2: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                // CaptureTask is an inner class, so it is built on this activity instance and
                // started with an empty String array.
                activity.new CaptureTask().execute(new String[0]);
                break;
            }
            default:
                break;
        }
    }
}
