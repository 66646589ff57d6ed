package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import utils.AppSettings;

/** Opens the sticker editor as the app does: the crop screen, in mode 1, hands it the picked photo. */
public final class FaceHelpers {
    private FaceHelpers() {
    }

    /**
     * Robolectric's AssetManager.list names every file below the folder ("hearts/hearts1.png");
     * Android's names the folder's own entries ("hearts"), which the editors' pack lists rely on.
     */
    @Implements(value = AssetManager.class, isInAndroidSdk = false)
    public static class DirectAssetList extends ShadowArscAssetManager14 {
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
            if (all == null) {
                return null;
            }
            LinkedHashSet<String> entries = new LinkedHashSet<>();
            for (String name : all) {
                int slash = name.indexOf('/');
                entries.add(slash < 0 ? name : name.substring(0, slash));
            }
            return entries.toArray(new String[0]);
        }
    }

    public static ActivityController<FaceActivity> openFace(Bitmap photo) {
        ProHelpers.resetStatics();
        ProPhotoEditing.stickers = null;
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
