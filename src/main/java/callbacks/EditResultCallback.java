package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;
import utils.AppSettings;

/**
 * The crop screen's result for a background picture: it becomes the background and the source of
 * the blur bar, until the original icon puts the photo back.
 */
public final class EditResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SqurepicActivity activity;

    public EditResultCallback(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || AppSettings.currentBitmap == null) {
            return;
        }
        activity.originalBitmap = AppSettings.currentBitmap;
        AppSettings.currentBitmap = null;
        activity.bgImageView.setColorFilter(0);
        activity.bgImageView.setImageBitmap(activity.originalBitmap);
    }
}
