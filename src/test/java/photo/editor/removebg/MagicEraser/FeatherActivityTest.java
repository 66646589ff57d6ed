package photo.editor.removebg.MagicEraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.EraserHelpers.alpha;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import g2.EditorState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import photo.editor.remove.bg.erase.edit.R;
import testutil.EraserHelpers;
import utils.AppSettings;

/** Opened as the eraser opens it: the photo as intent data, the cut-out in EditorState. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatherActivityTest {

    private FeatherActivity open() {
        Intent intent = new Intent().setData(Uri.parse("file:///photo.png"));
        return Robolectric.buildActivity(FeatherActivity.class, intent).setup().get();
    }

    @Test
    public void feathersTheEdgesAndHandsTheCutOutToTheBlender() {
        EditorState.resultBitmap = EraserHelpers.cutout(40);
        FeatherActivity feather = open();
        feather.featherSeekBar.setProgress(3);
        assertTrue(alpha(feather.featheredBitmap, 10f, 20f) < 255);
        assertEquals(255, alpha(feather.featheredBitmap, 20f, 20f));
        assertEquals(0, alpha(feather.featheredBitmap, 5f, 5f));
        feather.findViewById(R.id.feather_next).performClick();
        assertEquals("Select Option", feather.headerText.getText().toString());
        feather.findViewById(R.id.option_blender).performClick();
        Intent next = shadowOf(feather).getNextStartedActivity();
        assertEquals("photo.editor.removebg.Blender.BlenderActivity", next.getComponent().getClassName());
        assertSame(feather.featheredBitmap, AppSettings.currentBitmap);
    }

    @Test
    public void backLeavesSelectModeThenTheScreen() {
        EditorState.resultBitmap = EraserHelpers.cutout(40);
        FeatherActivity feather = open();
        feather.findViewById(R.id.feather_next).performClick();
        feather.findViewById(R.id.feather_back).performClick();
        assertEquals(View.VISIBLE, feather.enhanceLayout.getVisibility());
        assertEquals(View.GONE, feather.optionLayout.getVisibility());
        assertFalse(feather.isFinishing());
        feather.findViewById(R.id.feather_back).performClick();
        assertTrue(feather.isFinishing());
    }

    @Test
    public void noCutOutClosesTheScreen() {
        EditorState.resultBitmap = null;
        FeatherActivity feather = open();
        assertTrue(feather.isFinishing());
        assertEquals(feather.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }
}
