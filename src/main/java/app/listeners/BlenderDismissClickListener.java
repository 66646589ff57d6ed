package app.listeners;

import android.content.DialogInterface;

import photo.editor.removebg.Blender.BlenderActivity;

public final class BlenderDismissClickListener implements DialogInterface.OnClickListener {

    public final BlenderActivity activity;

    public BlenderDismissClickListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed first, then the activity is closed: openActivity with a null
        // class finishes it.
        dialogInterface.dismiss();
        activity.openActivity(null);
    }
}
