package photo.editor.removebg.MagicEraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.EraserHelpers.alpha;
import static testutil.EraserHelpers.drag;
import static testutil.EraserHelpers.shot;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import g2.EditorState;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import photo.editor.remove.bg.erase.edit.R;
import testutil.EraserHelpers;
import utils.AppSettings;

/** The eraser on a photo of a red square on a plain two-tone background (view pixels, 320 x 240). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EraserActivity activity;
    private EraserView view;

    private EraserActivity open() {
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return eraser;
    }

    @Before
    public void openPhoto() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppSettings.selectedUri = Uri.fromFile(EraserHelpers.photo(folder.getRoot(), 320, 240));
        activity = open();
        view = activity.eraserView;
    }

    /** A drag with the brush at the given points (the finger is offset below them). */
    private void brush(float... xy) {
        for (int i = 1; i < xy.length; i += 2) {
            xy[i] += view.getOffset();
        }
        drag(view, xy);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void opensThePickedPhotoInZoomMode() {
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(320, view.getWidth());
        assertEquals(240, view.getHeight());
        assertEquals(255, alpha(shot(view), 10, 10));
        assertFalse(activity.undoButton.isEnabled());
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)));
    }

    @Test
    public void noPickedPhotoClosesTheScreen() {
        AppSettings.selectedUri = null;
        EraserActivity eraser = open();
        assertTrue(eraser.isFinishing());
        assertEquals(eraser.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundButtonCyclesTheSixBackdrops() {
        assertEquals(2, EraserActivity.backgroundIndex);
        for (int i = 0; i < 6; i++) {
            activity.backgroundButton.performClick();
            assertEquals(i == 4 ? 1 : i == 5 ? 2 : i + 3, EraserActivity.backgroundIndex);
        }
    }

    @Test
    public void pinchZoomsTheWorkArea() {
        EraserHelpers.pinchOut(activity.mainLayout, 160f, 120f, 40f);
        assertEquals(2f, activity.mainLayout.getScaleX(), 0.01f);
    }

    @Test
    public void eraseToolClearsUnderTheBrush() {
        click(R.id.erase_btn_rel);
        brush(20f, 20f, 140f, 20f);
        Bitmap shown = shot(view);
        assertEquals(0, alpha(shown, 80f, 20f));
        assertEquals(255, alpha(shown, 80f, 60f));
    }

    @Test
    public void autoToolErasesTheTouchedColourAndItsLikes() {
        click(R.id.auto_btn_lay);
        brush(10f, 10f);
        Bitmap shown = shot(view);
        assertEquals(0, alpha(shown, 10f, 10f));
        assertEquals(0, alpha(shown, 300f, 230f));
        assertEquals(255, alpha(shown, 160f, 120f));
    }

    @Test
    public void lassoCutsOutsideThenInside() {
        click(R.id.lasso_btn_lay);
        brush(90f, 70f, 230f, 70f, 230f, 170f, 90f, 170f);
        click(R.id.outside_cut_lay);
        brush(140f, 100f, 180f, 100f, 180f, 140f, 140f, 140f);
        click(R.id.inside_cut_lay);
        Bitmap shown = shot(view);
        assertEquals(0, alpha(shown, 10f, 10f));
        assertEquals(0, alpha(shown, 160f, 120f));
        assertEquals(255, alpha(shown, 120f, 90f));
    }

    @Test
    public void restoreToolPaintsThePhotoBack() {
        click(R.id.erase_btn_rel);
        brush(20f, 20f, 140f, 20f);
        click(R.id.restore_btn_lay);
        assertEquals(View.VISIBLE, activity.maskImage.getVisibility());
        brush(20f, 20f, 140f, 20f);
        assertEquals(EraserHelpers.LIGHT, shot(view).getPixel(80, 20));
    }

    @Test
    public void seekBarsSetOffsetRadiusAndThreshold() {
        click(R.id.erase_btn_rel);
        activity.offsetSeekBar.setProgress(250);
        activity.radiusSeekBar.setProgress(4);
        drag(view, 40f, 140f);
        Bitmap shown = shot(view);
        assertEquals(0, alpha(shown, 40f, 40f));
        assertEquals(255, alpha(shown, 40f, 50f));
        assertEquals(255, alpha(shown, 40f, 140f));
        click(R.id.auto_btn_lay);
        activity.thresholdSeekBar.setProgress(5);
        brush(10f, 200f);
        shown = shot(view);
        assertEquals(0, alpha(shown, 10f, 10f));
        assertEquals(255, alpha(shown, 300f, 10f));
    }

    @Test
    public void undoAndRedoTheLastStep() {
        click(R.id.erase_btn_rel);
        brush(20f, 20f, 140f, 20f);
        click(R.id.undo_eraser);
        assertEquals(255, alpha(shot(view), 80f, 20f));
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(activity.redoButton.isEnabled());
        click(R.id.redo_eraser);
        assertEquals(0, alpha(shot(view), 80f, 20f));
    }

    @Test
    public void saveHandsTheCutOutToFeather() {
        click(R.id.auto_btn_lay);
        brush(10f, 10f);
        click(R.id.erase_btn_rel);
        brush(100f, 80f, 120f, 80f);
        click(R.id.main_save);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppSettings.selectedUri, next.getData());
        Bitmap cutout = EditorState.resultBitmap;
        assertEquals(107, cutout.getWidth());
        assertEquals(0, alpha(cutout, 0f, 0f));
        assertEquals(255, alpha(cutout, 100f, 70f));
    }

    @Test
    public void backClosesTheOptionsThenAsksBeforeLeaving() {
        click(R.id.erase_btn_rel);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.seekContainer.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.main_cancel);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
