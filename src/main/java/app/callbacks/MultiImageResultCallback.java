package app.callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.activities.MainActivity;
import state.ActivityFlags;
import imaging.BitmapUtils;

// MainActivity — result with several picked images for the collage maker
public final class MultiImageResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;
    public MultiImageResultCallback(MainActivity a) { this.activity = a; }
    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity a = this.activity;
        // The flag is cleared before the result check, so cancels reset it too.
        ActivityFlags.isLaunchingExternal = false;
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) return;
        ArrayList selectedImages = new ArrayList<>();
        // From API 33 the URIs come from ClipData. Below that, the list comes from the
        // "ImagePickerImages" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                // Entries are the getPathFromUri result, or a copy's path from BitmapUtils when that
                // lookup throws.
                try { selectedImages.add(a.getPathFromUri(uri)); } catch (Exception e) { selectedImages.add(BitmapUtils.getPath(a, uri)); }
            }
        } else {
            List<Image> imageList = data.getParcelableArrayListExtra("ImagePickerImages");
            for (int i = 0; i < imageList.size(); i++) {
                selectedImages.add(imageList.get(i).f);
            }
        }
        // Static fields hand the selection to CollageMakerActivity instead of intent extras.
        CollageMakerActivity.pickedImages = selectedImages;
        // Up to three images take layoutFamily 0 (the slanted layouts) and four or more take 1
        // (the straight ones). puzzleType is the image count, so 5 images give layoutFamily 1 and
        // puzzleType 5.
        if (selectedImages.size() <= 3) CollageMakerActivity.layoutFamily = 0;
        else CollageMakerActivity.layoutFamily = 1;
        CollageMakerActivity.puzzleType = selectedImages.size();
        a.navigateTo(CollageMakerActivity.class);
    }
}
