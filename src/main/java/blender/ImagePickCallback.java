/*
 * Adds a gallery photo to the Blender screen as a new layer. The pick is decoded, narrowed to the
 * screen width if it is wider, and handed to the activity's layer code, with a toast for any
 * failure.
 */
package blender;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import imaging.BitmapScaler;
import photo.editor.removebg.Blender.BlenderActivity;
import state.ActivityFlags;
import utils.ScreenUtils;

/** Another photo from the gallery becomes a new layer. */
public final class ImagePickCallback implements ActivityResultCallback<ActivityResult> {
    public final BlenderActivity activity;

    public ImagePickCallback(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Reset before the checks, so a cancelled pick also clears it.
        ActivityFlags.isLaunchingExternal = false;
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        if (uri == null) {
            return;
        }
        try {
            Bitmap bitmap = ScreenUtils.decodeSampledBitmap(activity, uri, activity.screenWidth, activity.screenWidth);
            // A null decode gets its own message, separate from the one for a thrown error.
            if (bitmap == null) {
                Toast.makeText(activity, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Wider than the screen is scaled to its width, as the first photo is.
            if (bitmap.getWidth() > activity.screenWidth) {
                // The height keeps the ratio in integer maths: 1440x1920 on a 1080 screen gives
                // 1920*1080/1440 = 1440.
                bitmap = BitmapScaler.scale(bitmap, activity.screenWidth, bitmap.getHeight() * activity.screenWidth / bitmap.getWidth());
            }
            activity.addImageLayer(bitmap);
        } catch (Exception e) {
            Toast.makeText(activity, "Image Not Found Please Select Another One !!", Toast.LENGTH_SHORT).show();
        }
    }
}
