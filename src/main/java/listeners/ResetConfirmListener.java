package listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.editor.removebg.imageblur.BlurActivity;

/** "Do It" of the blur screen's reset dialog: every stroke goes, the photo shows over its blur again. */
public final class ResetConfirmListener implements DialogInterface.OnClickListener {
    public final BlurActivity activity;
    public final AlertDialog.Builder builder;

    public ResetConfirmListener(BlurActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setupBrush();
    }
}
