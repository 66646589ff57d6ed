package scrapbook;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import utils.AppSettings;

/**
 * The crop screen's result for a picked photo: the cropped photo, handed back in
 * AppSettings.currentBitmap, becomes a new sticker.
 */
public final class ImagePickResultListener implements ActivityResultCallback<ActivityResult> {
    public final ScrapbookActivity activity;

    public ImagePickResultListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && AppSettings.currentBitmap != null) {
            activity.addSticker(AppSettings.currentBitmap);
        }
    }
}
