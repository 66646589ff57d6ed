/*
 * Handles the crop screen's result for the photo editor. Only when the result is RESULT_OK and the
 * shared AppSettings.currentBitmap is set does the editor reload the photo, lay it out again and
 * redraw it with its edits, in that order.
 */
package editorlisteners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.activities.ProPhotoEditing;
import utils.AppSettings;

/** ProPhotoEditing's crop result: the cropped bitmap becomes the photo being edited. */
public final class CropResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ProPhotoEditing editor;

    public CropResultCallback(ProPhotoEditing editor) {
        this.editor = editor;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && AppSettings.currentBitmap != null) {
            editor.loadPhoto();
            editor.setupPhotoLayout();
            editor.applyEdits();
        }
    }
}
