package handlers;

import android.view.View;

import photo.editor.removebg.Blender.BlenderActivity;

/** actionId picks the branch; 1 is the Blender screen's back button. */
public final class BlenderBackClickListener implements View.OnClickListener {
    public final BlenderActivity activity;
    public final int actionId;

    public BlenderBackClickListener(BlenderActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 1:
                // The same as the system back: an open panel closes first, else the exit dialog.
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
