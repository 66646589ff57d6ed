/*
 * Takes the picker result for MainActivity and stores the picked URI and its string form in
 * AppSettings. It then decodes a screen-bounded bitmap into AppSettings.currentBitmap and opens
 * the next screen. ActivityFlags.isLaunchingExternal is cleared on every result, whether OK or
 * not.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import photo.editor.removebg.activities.MainActivity;
import state.ActivityFlags;
import utils.AppSettings;
import utils.ScreenUtils;

// MainActivity — result with a single picked image; loads it and opens the eraser (mode 7) or the crop screen
public final class SingleImageResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;
    public SingleImageResultCallback(MainActivity a) { this.activity = a; }
    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity a = this.activity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            ActivityFlags.isLaunchingExternal = false;
            Intent data = result.getData();
            AppSettings.selectedUri = data.getData();
            // A null URI returns before selectedUriString is written, so that field keeps its
            // previous value.
            if (AppSettings.selectedUri == null) return;
            AppSettings.selectedUriString = data.getData().toString();
            // In mode 10 only the URI fields are updated; no bitmap is decoded and no screen is
            // opened.
            if (AppSettings.selectedMode == 10) return;
            try {
                // Decoding is bounded by screenWidth and screenHeight. A null bitmap or any
                // exception shows a toast and returns, so navigation happens only after a
                // successful decode.
                AppSettings.currentBitmap = ScreenUtils.decodeSampledBitmap(a, AppSettings.selectedUri, a.screenWidth, a.screenHeight);
                if (AppSettings.currentBitmap == null) { Toast.makeText(a, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show(); return; }
            } catch (Exception e) { e.printStackTrace(); Toast.makeText(a, "Image Not Found Please Select Another One !!", Toast.LENGTH_SHORT).show(); return; }
            if (AppSettings.selectedMode == 7) a.navigateTo(EraserActivity.class);
            else a.navigateTo(CropImageActivitySqurePic.class);

        } else { ActivityFlags.isLaunchingExternal = false; }
    }
}
