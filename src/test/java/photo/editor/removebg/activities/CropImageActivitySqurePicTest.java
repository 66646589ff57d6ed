/*
 * Tests the square crop screen, which takes its picture from AppSettings.currentBitmap and puts
 * the cropped result back in the same slot. When AppSettings.cropEnabled is set, it returns
 * RESULT_OK to its caller. Otherwise it opens the editor chosen by AppSettings.selectedMode. With
 * no picture it closes with a toast.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.app;
import static testutil.HomeHelpers.halves;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.widget.CompoundButtonCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.material.radio.MaterialRadioButton;
import photo.editor.remove.bg.erase.edit.R;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivitySqurePicTest {

    /**
     * The picture and the for-result flag must be in AppSettings before the activity is built,
     * because the crop screen reads both when it starts.
     */
    private static CropImageActivitySqurePic open(Bitmap bitmap, boolean forResult) {
        AppSettings.currentBitmap = bitmap;
        AppSettings.cropEnabled = forResult;
        return Robolectric.buildActivity(CropImageActivitySqurePic.class,
                new Intent(app(), CropImageActivitySqurePic.class)).setup().get();
    }

    @Test
    public void croppedForAResultComesBackInTheSameSlot() {
        // halves(200, 100) is red on the left and blue on the right; the default square crop keeps
        // the middle 100 x 100, source x 50 to 150.
        CropImageActivitySqurePic crop = open(halves(200, 100), true);
        crop.findViewById(R.id.doneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        Bitmap square = AppSettings.currentBitmap;
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        // Crop x = 10 is source x 60, in the red half, and crop x = 90 is source x 140, in the
        // blue half.
        assertEquals(0xFFFF0000, square.getPixel(10, 50));
        assertEquals(0xFF0000FF, square.getPixel(90, 50));
        // The flag is cleared once the result is returned, so the next crop does not also answer
        // for a result.
        assertFalse(AppSettings.cropEnabled);

        crop = open(halves(200, 100), true);
        MaterialRadioButton free = crop.findViewById(R.id.freeRatio);
        // The radio buttons are expected to have a tint list set.
        assertNotNull(CompoundButtonCompat.getButtonTintList(free));
        free.performClick();
        crop.findViewById(R.id.doneButton).performClick();
        // The free ratio keeps the whole 200-pixel width instead of squaring it.
        assertEquals(200, AppSettings.currentBitmap.getWidth());
    }

    @Test
    public void fromTheHomeScreenItOpensTheModesEditor() {
        // Mode 4 is expected to lead to the scrapbook editor.
        AppSettings.selectedMode = 4;
        CropImageActivitySqurePic crop = open(halves(80, 120), false);
        crop.findViewById(R.id.doneButton).performClick();
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals("photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity", editor.getComponent().getClassName());
        // An 80 x 120 picture is squared to its shorter side, so the result is 80 high.
        assertEquals(80, AppSettings.currentBitmap.getHeight());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void withNoPictureItCloses() {
        // With no picture in the shared slot, the screen finishes at once and shows the toast
        // below.
        CropImageActivitySqurePic crop = open(null, false);
        assertTrue(crop.isFinishing());
        assertEquals("Can Not Handle The Image Please Try Another One !!", ShadowToast.getTextOfLatestToast());
    }
}
