package testutil;

import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.follow;
import static testutil.HomeHelpers.grantPermissions;
import static testutil.HomeHelpers.idle;
import static testutil.HomeHelpers.startMain;
import static testutil.HomeHelpers.writePng;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import photo.editor.removebg.activities.MainActivity;

/** Reaches a screen from the home screen as a user does: a tool, a photo from the gallery, the crop screen. */
public final class AppFlow {
    private AppFlow() {
    }

    /** A picture in a file, as a gallery app hands it over. */
    public static Uri galleryImage(Bitmap photo) throws IOException {
        File file = new File(HomeHelpers.app().getCacheDir(), "gallery/" + System.nanoTime() + ".png");
        return Uri.fromFile(writePng(file, photo));
    }

    /** Home, "Edit Photo", the tool, Gallery, the picked photo; returns the home screen after the pick. */
    public static MainActivity pick(int toolId, Bitmap photo) throws IOException {
        grantPermissions();
        MainActivity main = startMain();
        main.findViewById(R.id.startButton).performClick();
        idle(400);
        main.findViewById(toolId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryButton).performClick();
        answer(main, new Intent().setData(galleryImage(photo)));
        return main;
    }

    /** Delivers the result of the activity the screen last started for a result. */
    public static void answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle(100);
    }

    /** The editor of the tool, opened with the photo through the crop screen (its done button). */
    public static <T extends Activity> T open(int toolId, Bitmap photo, Class<T> editor) throws IOException {
        CropImageActivitySqurePic crop = follow(pick(toolId, photo), CropImageActivitySqurePic.class);
        crop.findViewById(R.id.doneButton).performClick();
        T screen = follow(crop, editor);
        idle(1000);
        return screen;
    }

    /** Home, "Collage", the photos picked in the system picker; returns the home screen after the pick. */
    public static MainActivity pickCollage(Bitmap... photos) throws IOException {
        grantPermissions();
        MainActivity main = startMain();
        main.findViewById(R.id.collageButton).performClick();
        idle(400);
        ClipData clip = null;
        for (Bitmap photo : photos) {
            ClipData.Item item = new ClipData.Item(galleryImage(photo));
            if (clip == null) clip = new ClipData("photos", new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(clip);
        answer(main, data);
        return main;
    }
}
