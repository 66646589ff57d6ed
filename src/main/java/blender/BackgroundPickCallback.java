/*
 * Takes a gallery picture as the Blender background. The picture is decoded and fitted inside the
 * composite area with its shape kept, and both the composite and sticker layers are resized to
 * that size, centred. The list's selection is then cleared, since the background no longer comes
 * from it.
 */
package blender;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import adapter.BackgroundAdapter;
import photo.editor.removebg.Blender.BlenderActivity;
import state.ActivityFlags;
import utils.ScreenUtils;

/**
 * The user's own background from the gallery. The composite area takes the picture's shape,
 * centred, until a background of the list is chosen again.
 */
public final class BackgroundPickCallback implements ActivityResultCallback<ActivityResult> {
    public final BlenderActivity activity;

    public BackgroundPickCallback(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Cleared first, so a cancelled or empty pick also resets it.
        ActivityFlags.isLaunchingExternal = false;
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        if (uri == null) {
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = ScreenUtils.decodeSampledBitmap(activity, uri, activity.screenWidth, activity.screenWidth);
        } catch (Exception e) {
            // A decode that throws ends in the same toast as one that returns null.
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(activity, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Before the layout is measured its size is 0, so the screen width stands in for both
        // sides.
        int areaWidth = activity.saveMainLayout.getWidth() > 0 ? activity.saveMainLayout.getWidth() : activity.screenWidth;
        int areaHeight = activity.saveMainLayout.getHeight() > 0 ? activity.saveMainLayout.getHeight() : activity.screenWidth;
        // This is a fit-inside scale: a 540x720 picture in a 1080x1080 area gives min(2, 1.5) =
        // 1.5, so the result is 810x1080.
        float scale = Math.min(areaWidth / (float) bitmap.getWidth(), areaHeight / (float) bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        // Both layers get the same size and gravity, so the stickers stay aligned over the
        // background.
        activity.mainLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        activity.stickerLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        activity.layoutCentered = true;
        activity.backgroundImageView.setImageBitmap(bitmap);
        // The list no longer shows the background in use, so none of its items stays chosen.
        activity.currentIndex = -1;
        BackgroundAdapter.selectedIndex = -1;
        activity.effectAdapter.notifyDataSetChanged();
    }
}
