package blender;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.Blender.BlenderActivity;

/** An OK from a screen opened for a result is passed up, and the Blender screen closes. */
public final class SaveResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BlenderActivity activity;

    public SaveResultCallback(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
