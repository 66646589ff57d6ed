package blender;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.Blender.BlenderActivity;
import utils.AppSettings;

/** An editor opened for a result hands its picture back through the shared slot: it becomes a layer. */
public final class EditorResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BlenderActivity activity;

    public EditorResultCallback(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || AppSettings.currentBitmap == null) {
            return;
        }
        Bitmap bitmap = AppSettings.currentBitmap;
        AppSettings.currentBitmap = null;
        activity.addImageLayer(bitmap);
    }
}
