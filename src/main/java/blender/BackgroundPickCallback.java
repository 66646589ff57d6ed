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
        ActivityFlags.isLaunchingExternal = false;
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        if (uri == null) {
            return;
        }
        BlenderActivity a = this.activity;
        Bitmap bitmap;
        try {
            bitmap = ScreenUtils.decodeSampledBitmap(a, uri, a.screenWidth, a.screenWidth);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(a, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
            return;
        }
        int areaWidth = a.saveMainLayout.getWidth() > 0 ? a.saveMainLayout.getWidth() : a.screenWidth;
        int areaHeight = a.saveMainLayout.getHeight() > 0 ? a.saveMainLayout.getHeight() : a.screenWidth;
        float scale = Math.min(areaWidth / (float) bitmap.getWidth(), areaHeight / (float) bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        a.mainLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        a.stickerLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        a.layoutCentered = true;
        a.backgroundImageView.setImageBitmap(bitmap);
        // The list no longer shows the background in use, so none of its items stays chosen.
        a.currentIndex = -1;
        BackgroundAdapter.selectedIndex = -1;
        a.effectAdapter.notifyDataSetChanged();
    }
}
