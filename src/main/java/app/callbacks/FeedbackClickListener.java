/*
 * Marks the user as rated through MainActivity.rateStatusHelper, closes the feedback dialog and
 * thanks them with a short toast.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import photo.editor.removebg.activities.MainActivity;

// MainActivity feedback dialog — thanks the user and closes the dialog
public final class FeedbackClickListener implements View.OnClickListener {
    public final MainActivity activity; public final Dialog dialog;
    public FeedbackClickListener(MainActivity a, Dialog d) { this.activity = a; this.dialog = d; }
    @Override
    public void onClick(View v) {
        activity.rateStatusHelper.markRated();
        // cancel is tried first and dismiss is used only if it throws; the same step runs again
        // after the toast.
        try { dialog.cancel(); } catch (Exception e) { dialog.dismiss(); }
        Toast.makeText(activity, "Thank You For Your Honest Feedback!!", Toast.LENGTH_SHORT).show();
        try { dialog.cancel(); } catch (Exception e) { dialog.dismiss(); }
    }
}
