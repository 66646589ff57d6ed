/*
 * Routes a click to one of six actions chosen by actionId, casting target to the type each action
 * expects, so target may be an activity or a Dialog. Cases 0 to 2 start a background task on an
 * activity, case 3 rolls two new gradient colors, case 4 hides a loading bar, and every other id
 * closes a Dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.activities.MainActivity;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int actionId;
    /**
     * This is typed as Object because the default branch expects a Dialog rather than an activity.
     * The cast in each case is the only type check.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {

            case 0: {
                BlenderActivity activity = (BlenderActivity) this.target;
                // An inner task class needs an enclosing instance, hence activity.new. The empty
                // String array passes no arguments to execute.
                activity.new CaptureBackgroundTask().execute(new String[0]);
                break;
            }

            case 1: {
                CollageMakerActivity activity = (CollageMakerActivity) this.target;
                activity.new ProcessImageTask().execute(new String[0]);
                break;
            }

            case 2: {
                EraserActivity activity = (EraserActivity) this.target;
                activity.new SaveImageTask().execute(new String[0]);
                break;
            }

            case 3: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                // Two indices are drawn separately into slots 0 and 1, so gradientColors must hold
                // at least two entries.
                int firstIndex = activity.randomColor();
                int[] indices = activity.gradientColors;
                indices[0] = firstIndex;
                int secondIndex = activity.randomColor();
                indices[1] = secondIndex;
                // applyGradient runs only after both slots are filled, so it draws the new pair.
                activity.applyGradient();
                break;
            }

            case 4: {
                MainActivity activity = (MainActivity) this.target;
                // The click only acts while the loading bar is visible: it hides the bar and
                // clears FLAG_NOT_TOUCHABLE. Otherwise it does nothing.
                if (activity.loadingBar.getVisibility() == View.VISIBLE) {
                    activity.loadingBar.setVisibility(View.GONE);
                    // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again. The early
                    // return skips the break with the same effect.
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    return;
                }
                break;
            }

            default: {
                Dialog dialog = (Dialog) this.target;
                // dismiss is tried only if cancel throws. An exception from dismiss is not caught
                // and reaches the caller.
                try {
                    dialog.cancel();
                } catch (Exception unused) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
