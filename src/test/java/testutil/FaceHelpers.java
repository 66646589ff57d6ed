package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import utils.AppSettings;

/** Opens the sticker editor as the app does: the crop screen, in mode 1, hands it the picked photo. */
public final class FaceHelpers {
    private FaceHelpers() {
    }

    public static ActivityController<FaceActivity> openFace(Bitmap photo) {
        ProHelpers.resetStatics();
        AppSettings.currentBitmap = photo;
        AppSettings.selectedMode = 1;
        CropImageActivitySqurePic crop = Robolectric.buildActivity(CropImageActivitySqurePic.class).setup().get();
        crop.findViewById(R.id.doneButton).performClick();
        Intent intent = shadowOf(crop).getNextStartedActivity();
        ActivityController<FaceActivity> controller = Robolectric.buildActivity(FaceActivity.class, intent).setup();
        ProHelpers.idle(1100);
        return controller;
    }

    /** The pack list as the fetch leaves it: the bundled packs, then the two packs of the server. */
    public static FaceActivity openWithPacks(Bitmap photo) {
        FaceActivity face = openFace(photo).get();
        ResourceServerHelper.waitUntil(() -> ProPhotoEditing.stickers.size() == AppSettings.localPackCount + 2);
        ProHelpers.click(face, R.id.Op_sticker_face);
        return face;
    }
}
