/*
 * Takes the gallery's result for a background picture. The chosen URI is stored and decoded,
 * sampled to the activity's maximum size, into AppSettings.currentBitmap. Both a null bitmap and a
 * thrown exception end with a toast. Otherwise crop is enabled and the crop screen opens through
 * editLauncher.
 */
package scrapbook;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import utils.AppSettings;
import utils.ScreenUtils;

/**
 * The gallery's result for a background picture: it is decoded within the screen size and goes to
 * the crop screen, whose result EditResultListener takes.
 */
public final class SizePickResultListener implements ActivityResultCallback<ActivityResult> {
    public final ScrapbookActivity activity;

    public SizePickResultListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick or a result without a URI returns silently, with no toast.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The URI is stored before decoding, so it stays set even when decoding fails.
        AppSettings.selectedUri = data.getData();
        try {
            AppSettings.currentBitmap = ScreenUtils.decodeSampledBitmap(activity, AppSettings.selectedUri, activity.maxWidth, activity.maxHeight);
            // A null decode and a thrown exception are two separate failures, each with its own
            // message.
            if (AppSettings.currentBitmap == null) {
                Toast.makeText(activity, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Can Not Handle This Image Sorry !!", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is reached only on the success path, right before the launch.
        AppSettings.cropEnabled = true;
        activity.editLauncher.launch(new Intent(activity, CropImageActivitySqurePic.class));
    }
}
