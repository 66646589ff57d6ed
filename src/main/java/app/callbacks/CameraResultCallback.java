/*
 * Takes the camera result for MainActivity and turns the file at currentPhotoPath into the shared
 * AppSettings.selectedUri and a screen-sized AppSettings.currentBitmap before opening the next
 * screen. Every path through it clears ActivityFlags.isLaunchingExternal, the marker raised when
 * the camera was launched.
 */
package app.callbacks;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import photo.editor.removebg.activities.MainActivity;
import state.ActivityFlags;
import utils.AppSettings;
import utils.ScreenUtils;

// MainActivity — result of taking a photo; loads the captured file and opens the eraser (mode 7) or the crop screen
public final class CameraResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;
    public CameraResultCallback(MainActivity a) { this.activity = a; }
    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity a = this.activity;
        // A non-OK result and a null path both fall to the else branch, which only clears the
        // flag.
        if (result.getResultCode() == Activity.RESULT_OK && a.currentPhotoPath != null) {
            ActivityFlags.isLaunchingExternal = false;
            File imgFile = new File(a.currentPhotoPath);
            // If the camera left no file, it returns silently with no toast.
            if (!imgFile.exists()) return;
            // selectedUri is set before decoding, so it keeps the file URI even when decoding
            // fails.
            try { AppSettings.selectedUri = Uri.fromFile(imgFile);
                // Decoding is bounded by the activity's screenWidth and screenHeight; a null
                // bitmap stops navigation with a toast, and an exception shows a different toast.
                AppSettings.currentBitmap = ScreenUtils.decodeSampledBitmap(a, Uri.fromFile(imgFile), a.screenWidth, a.screenHeight);
                if (AppSettings.currentBitmap == null) { Toast.makeText(a, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show(); return; }
                if (AppSettings.selectedMode == 7) a.navigateTo(EraserActivity.class);
                else a.navigateTo(CropImageActivitySqurePic.class);
            } catch (Exception e) { e.printStackTrace(); Toast.makeText(a, "Image Not Found Please Select Another One !!", Toast.LENGTH_SHORT).show(); }


        } else { ActivityFlags.isLaunchingExternal = false;}
    }
}
