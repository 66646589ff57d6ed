/*
 * Tests the feather screen as reached from the eraser's Done, and its hand-off to the blender. The
 * cut-out moves between screens through the static AppSettings fields. The photo URI is read back
 * from the Intent, and the feathered bitmap from AppSettings.currentBitmap. The blender layer is
 * then checked to be that same object.
 */
package photo.editor.removebg.MagicEraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.EraserHelpers.alpha;
import static testutil.EraserHelpers.brush;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.Blender.BlenderActivity;
import testutil.EraserHelpers;
import testutil.HomeHelpers;
import utils.AppSettings;

/** Opened by the eraser's Done, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatherActivityTest {

    @Test // background erased by colour, a corner of the square by hand
    public void cutOutIsFeatheredAndGoesOnToTheBlender() throws IOException {
        EraserActivity eraser = EraserHelpers.eraser();
        eraser.findViewById(R.id.auto_btn_lay).performClick();
        // Auto clears the background by colour; the erase stroke along y = 80 from x = 100 to 120
        // then takes a corner off the red square.
        brush(eraser.eraserView, 10f, 10f);
        eraser.findViewById(R.id.erase_btn_rel).performClick();
        brush(eraser.eraserView, 100f, 80f, 120f, 80f);
        FeatherActivity feather = EraserHelpers.done(eraser);
        assertEquals(AppSettings.selectedUri, feather.getIntent().getData());
        feather.featherSeekBar.setProgress(3);
        Bitmap cutout = feather.featheredBitmap;
        // The cut-out is cropped to 107 x 80, far smaller than the 320 x 240 photo.
        assertEquals(107, cutout.getWidth());
        assertEquals(80, cutout.getHeight());
        // At feather 3 the bottom row, y = 79, loses some opacity, while the middle row at y = 40
        // stays fully opaque.
        assertTrue(alpha(cutout, 50f, 79f) < 255);
        assertEquals(255, alpha(cutout, 50f, 40f));
        feather.findViewById(R.id.feather_next).performClick();
        // Next switches to option select, as the header text shows.
        assertEquals("Select Option", feather.headerText.getText().toString());
        feather.findViewById(R.id.option_blender).performClick();
        assertSame(cutout, AppSettings.currentBitmap);
        BlenderActivity blender = HomeHelpers.follow(feather, BlenderActivity.class);
        assertFalse(blender.isFinishing());
        Bitmap layer = blender.currentItem.bitmap;
        // The blender shows the same Bitmap object, with no copy between the screens.
        assertSame(cutout, layer);
        // Corners stay transparent and the inside stays red.
        assertEquals(0, alpha(layer, 0f, 0f));
        assertEquals(0, alpha(layer, 20f, 10f));
        assertEquals(Color.RED, layer.getPixel(100, 70));
    }

    @Test
    public void backLeavesSelectModeThenTheScreen() throws IOException {
        FeatherActivity feather = EraserHelpers.done(EraserHelpers.eraser());
        feather.findViewById(R.id.feather_next).performClick();
        // Next hides the feather controls; the first back brings them back and hides the options,
        // and only a second back finishes the screen.
        assertEquals(View.GONE, feather.enhanceLayout.getVisibility());
        feather.findViewById(R.id.feather_back).performClick();
        assertEquals(View.VISIBLE, feather.enhanceLayout.getVisibility());
        assertEquals(View.GONE, feather.optionLayout.getVisibility());
        assertFalse(feather.isFinishing());
        feather.findViewById(R.id.feather_back).performClick();
        assertTrue(feather.isFinishing());
    }
}
