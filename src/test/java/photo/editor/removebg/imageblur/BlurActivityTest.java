/*
 * Robolectric tests of the blur brush, opened through the home screen and the crop screen on a
 * picture that is red on the left and blue on the right, 200 x 200 after the crop. Two layers are
 * stacked. blurImageView shows blurredBitmap, or the sharp imageWorking in unblur mode.
 * blurImageTouchView shows drawnBitmap, where strokes lower the alpha so the layer below shows
 * through. createResultBitmap and the saved or shared PNG are checked pixel by pixel, with mixed()
 * judging where the blur has blended the halves.
 */
package photo.editor.removebg.imageblur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.EraserHelpers.drag;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;
import testutil.BlendHelpers;
import testutil.ListenerHelpers;
import testutil.HomeHelpers;
import utils.AppSettings;
import views.EditableImageView;

/** The blur brush opened from the home screen on a photo, red left and blue right, 200 x 200 after the crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurActivityTest {
    private BlurActivity a;

    @Before
    public void open() throws Exception {
        // File provider roots are cleared both before opening and after each test.
        ListenerHelpers.forgetFileProviderRoots();
        a = BlendHelpers.open(R.id.blurTool, BlurActivity.class);
    }

    @After
    public void forget() throws Exception {
        ListenerHelpers.forgetFileProviderRoots();
    }

    /**
     * Taps a control, then lets 300 ms of posted work run so its effect can be checked.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        HomeHelpers.idle(300);
    }

    /** A finger along the row y of the picture, from x 20 to 180. */
    private void stroke(float y) {
        // Picture coordinates along the row: five evenly spaced points from x 20 to x 180, then
        // one just past.
        float[] xy = {20, y, 60, y, 100, y, 140, y, 180, y, 181, y};
        // Maps the points from picture to view coordinates in place, so the stroke hits the same
        // picture row at any zoom.
        a.blurImageTouchView.getImageMatrix().mapPoints(xy);
        drag(a.blurImageTouchView, xy);
    }

    private static Bitmap shown(EditableImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * 0 where a stroke cleared the top layer, 255 where the layer is untouched.
     */
    private int drawnAlpha(int x, int y) {
        return Color.alpha(a.drawnBitmap.getPixel(x, y));
    }

    /** A mix of the two halves: red and blue both well present. */
    private static boolean mixed(int color) {
        return Color.red(color) > 50 && Color.blue(color) > 50;
    }

    @Test
    public void opensThePhotoOverItsBlurInZoomMode() {
        assertEquals(200, a.imageWorking.getWidth());
        assertNull(AppSettings.currentBitmap);
        assertSame(a.blurredBitmap, shown(a.blurImageView));
        assertSame(a.drawnBitmap, shown(a.blurImageTouchView));
        // Column 110 is just right of the middle (100). The top layer there still shows sharp
        // blue, while the blurred layer below already mixes red into it.
        assertEquals(Color.BLUE, a.drawnBitmap.getPixel(110, 100));
        assertTrue(mixed(a.blurredBitmap.getPixel(110, 100)));
        assertTrue(a.zoomMode);
        assertEquals(View.GONE, a.blurOptionsLayout.getVisibility());
    }

    @Test
    public void pinchZoomsBothLayersAndStrokesStillHitThePicture() {
        float start = a.blurImageTouchView.getScale();
        // The fingers go down 200 apart (x 60 and 260), then move out to 240, 280 and 320 apart, a
        // spreading pinch.
        BlendHelpers.twoFingers(a.blurImageTouchView, 60f, 150f, 260f, 150f, 40f, 150f, 280f, 150f, 20f, 150f, 300f, 150f, 0f, 150f, 320f, 150f);
        float scale = a.blurImageTouchView.getScale();
        assertTrue(scale > start * 1.2f);
        assertEquals(scale, a.blurImageView.getScale(), 0.01f);
        click(R.id.blurLayout);
        // After the zoom, a stroke on picture row 60 still clears row 60 and leaves row 150 alone.
        stroke(60f);
        assertEquals(0, drawnAlpha(100, 60));
        assertEquals(255, drawnAlpha(100, 150));
    }

    @Test
    public void blurToolPaintsTheBlurIn() {
        click(R.id.blurLayout);
        assertEquals("Drag your finger on image to do Apply Blur.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.blurOptionsLayout.getVisibility());
        assertEquals(View.VISIBLE, a.intensityOptionLayout.getVisibility());
        stroke(100f);
        // The stroke along row 100 clears the top layer there, while row 20 stays opaque.
        assertEquals(0, drawnAlpha(100, 100));
        assertEquals(255, drawnAlpha(100, 20));
        Bitmap out = a.createResultBitmap();
        assertTrue(mixed(out.getPixel(110, 100)));
        assertEquals(Color.BLUE, out.getPixel(110, 20));
        click(R.id.closeblurOptions);
        assertEquals(View.GONE, a.blurOptionsLayout.getVisibility());
    }

    @Test
    public void unblurToolPaintsThePhotoBack() {
        click(R.id.blurLayout);
        stroke(100f);
        // undoLayout switches to unblur: the intensity bar hides and the lower layer becomes the
        // sharp photo. The result still holds the earlier blur until a second stroke along the
        // same row paints the blue back.
        click(R.id.undoLayout);
        assertEquals(View.INVISIBLE, a.intensityOptionLayout.getVisibility());
        assertSame(a.imageWorking, shown(a.blurImageView));
        assertTrue(mixed(a.createResultBitmap().getPixel(110, 100)));
        stroke(100f);
        assertEquals(Color.BLUE, a.createResultBitmap().getPixel(110, 100));
    }

    @Test
    public void brushSizeSetsTheStrokeWidth() {
        click(R.id.blurLayout);
        ((SeekBar) a.findViewById(R.id.brushsize_seekbar)).setProgress(0);
        stroke(60f);
        assertTrue(drawnAlpha(100, 60) < 128);
        assertEquals(255, drawnAlpha(100, 100));
        ((SeekBar) a.findViewById(R.id.brushsize_seekbar)).setProgress(70);
        stroke(140f);
        assertTrue(drawnAlpha(100, 170) < 128);
    }

    @Test
    public void blurStrengthIsSetOnRelease() {
        click(R.id.blurLayout);
        SeekBar bar = a.findViewById(R.id.blur_seekbar);
        // Dragging to the left end sets strength 1, which leaves column 80, 20 columns from the
        // border, pure red. The right end sets 70, which blends as far out as column 40, and the
        // new bitmap is shown on the lower layer.
        drag(bar, 0f, 5f);
        assertEquals(1, a.blurStrength);
        assertEquals(Color.RED, a.blurredBitmap.getPixel(80, 100));
        drag(bar, bar.getWidth(), 5f);
        assertEquals(70, a.blurStrength);
        assertTrue(mixed(a.blurredBitmap.getPixel(40, 100)));
        assertSame(a.blurredBitmap, shown(a.blurImageView));
    }

    @Test
    public void resetClearsTheStrokesOnlyWhenConfirmed() {
        click(R.id.blurLayout);
        stroke(100f);
        click(R.id.resetLayout);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reset Alert !", shadowOf(dialog).getTitle().toString());
        // Cancel keeps the strokes. Confirming clears them, so the result is sharp again and the
        // top layer is fully opaque.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeHelpers.idle(100);
        assertTrue(mixed(a.createResultBitmap().getPixel(110, 100)));
        click(R.id.resetLayout);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeHelpers.idle(100);
        assertEquals(Color.BLUE, a.createResultBitmap().getPixel(110, 100));
        assertEquals(255, drawnAlpha(110, 100));
    }

    @Test
    public void shareSendsThePictureOnce() throws Exception {
        click(R.id.blurLayout);
        stroke(100f);
        // Two quick taps: saving stays true while the first share works. After 1100 ms there is
        // one chooser and exactly one file in cache/share, holding the blended result.
        a.findViewById(R.id.shareLayout).performClick();
        a.findViewById(R.id.shareLayout).performClick();
        assertTrue(a.saving);
        HomeHelpers.idle(1100);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertFalse(a.saving);
        File[] shared = new File(a.getCacheDir(), "share").listFiles();
        assertEquals(1, shared.length);
        Bitmap png = BlendHelpers.readPng(shared[0].getPath());
        assertTrue(mixed(png.getPixel(110, 100)));
        assertEquals(Color.BLUE, png.getPixel(110, 20));
    }

    @Test
    public void saveWritesThePngThenDoneStillHandsThePictureOn() throws Exception {
        click(R.id.blurLayout);
        stroke(100f);
        // Save starts SaveActivity and writes a 200-wide PNG at AppSettings.savedImagePath. The
        // untouched corner at (20, 20) stays red.
        click(R.id.main_save);
        assertEquals(SaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap png = BlendHelpers.readPng(AppSettings.savedImagePath);
        assertEquals(200, png.getWidth());
        assertTrue(mixed(png.getPixel(110, 100)));
        assertEquals(Color.RED, png.getPixel(20, 20));
        // Done puts the result in AppSettings.currentBitmap, and ProPhotoEditing receives that
        // same instance as photoBitmap.
        click(R.id.done);
        Bitmap out = AppSettings.currentBitmap;
        assertTrue(mixed(out.getPixel(110, 100)));
        assertSame(out, HomeHelpers.follow(a, ProPhotoEditing.class).photoBitmap);
    }

    @Test
    public void backClosesTheOptionsThenAsksBeforeLeaving() {
        // Opening the unblur options first shows that back closes them instead of leaving. Cancel
        // then asks, and only confirming finishes the screen.
        click(R.id.undoLayout);
        a.onBackPressed();
        assertEquals(View.GONE, a.blurOptionsLayout.getVisibility());
        click(R.id.main_cancel);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeHelpers.idle(100);
        assertTrue(a.isFinishing());
    }
}
