/*
 * Robolectric tests of the save screen, which shows the picture named by the static
 * AppSettings.savedImagePath, shares it and opens the store rating page. The screen reads that
 * shared field, so each case sets it before open() or before tapping share. The rate case runs
 * twice: once where any intent starts, and once where Robolectric requires an activity that can
 * resolve it.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.app;
import static testutil.HomeHelpers.halves;
import static testutil.HomeHelpers.writePng;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photo.editor.remove.bg.erase.edit.R;
import testutil.ListenerHelpers;
import utils.AppSettings;
import utils.StorageUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {

    /**
     * Clears the file provider roots held by ListenerHelpers, then builds the screen through its
     * whole create-to-resume cycle with an explicit intent.
     */
    private static SaveActivity open() {
        ListenerHelpers.forgetFileProviderRoots();
        return Robolectric.buildActivity(SaveActivity.class, new Intent(app(), SaveActivity.class)).setup().get();
    }

    @Test
    public void showsAndSharesTheSavedPicture() throws Exception {
        // A 60 x 40 picture, red on the left half and blue on the right, written into the app
        // folder.
        File saved = writePng(new File(StorageUtils.getAppDir(app()), "Saved_1.png"), halves(60, 40));
        AppSettings.savedImagePath = saved.getPath();
        SaveActivity save = open();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) save.findViewById(R.id.savedImage)).getDrawable();
        assertEquals(60, shown.getBitmap().getWidth());
        // Column 50 lies in the right half (columns 30 to 59), so the shown bitmap must be opaque
        // blue there.
        assertEquals(0xFF0000FF, shown.getBitmap().getPixel(50, 20));
        assertEquals(View.GONE, save.findViewById(R.id.adContainer).getVisibility());

        save.findViewById(R.id.shareButton).performClick();
        // Share starts a chooser. The real ACTION_SEND intent rides inside it as EXTRA_INTENT, and
        // its stream is a content Uri under the package's provider authority.
        Intent chooser = shadowOf(save).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(save.getPackageName() + ".provider", stream.getAuthority());

        // A path with no file behind it: share must toast and start nothing.
        // getNextStartedActivity returns null because the chooser above was already taken off the
        // queue.
        AppSettings.savedImagePath = new File(saved.getParent(), "missing.png").getPath();
        save.findViewById(R.id.shareButton).performClick();
        assertEquals("Image Not Found!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
    }

    // ToolClickListener 5
    @Test
    public void rateCardOpensTheStoreElseSaysWhy() {
        SaveActivity save = open();
        save.findViewById(R.id.rateButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + save.getPackageName(),
                shadowOf(save).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, save.shareLayout.getVisibility());

        // From here on, Robolectric starts only intents that some activity resolves. No store app
        // exists in the test, so the rate tap on a fresh screen falls back to the toast.
        shadowOf(app()).checkActivities(true);
        save = open();
        save.findViewById(R.id.rateButton).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, save.shareLayout.getVisibility());
    }
}
