/*
 * Tests the eraser screen with native graphics. Each test drives the tool buttons, seek bars and
 * touch helpers, then reads pixels back. Most tests open the screen through EraserHelpers.eraser()
 * via open(). The camera test instead walks the full home path: it grants permissions, installs a
 * camera handler, writes the captured PNG and answers the request. Pixel checks snapshot the view
 * again on each call, so an assertion sees every earlier stroke and undo. FileProvider roots are
 * cleared after each test because the camera path registers a folder in static state.
 */
package photo.editor.removebg.MagicEraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.EraserHelpers.alpha;
import static testutil.EraserHelpers.brush;
import static testutil.EraserHelpers.shot;
import static testutil.HomeHelpers.idle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.MainActivity;
import testutil.AppFlow;
import testutil.EraserHelpers;
import testutil.ListenerHelpers;
import testutil.HomeHelpers;

/** The eraser from the home screen (tool 7) on EraserHelpers.photo; view pixels are photo pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    /**
     * Set by open() or by the camera test; click and alphaAt both work on these.
     */
    private EraserActivity a;
    private EraserView view;

    private void open() throws IOException {
        a = EraserHelpers.eraser();
        view = a.eraserView;
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Takes a new snapshot on every call, so the result includes all strokes so far; coordinates
     * are view pixels, which equal photo pixels here.
     */
    private int alphaAt(float x, float y) {
        return alpha(shot(view), x, y);
    }

    /** FileProvider keeps the camera file's roots in a static map; later tests have other folders. */
    @After
    public void forgetProviderRoots() {
        ListenerHelpers.forgetFileProviderRoots();
    }

    @Test // the camera's photo
    public void cameraPhotoOpensInZoomMode() throws IOException {
        // Runs AsyncTask work on the calling thread, so the camera photo loads inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeHelpers.grantPermissions();
        HomeHelpers.installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        MainActivity main = HomeHelpers.startMain();
        main.findViewById(R.id.startButton).performClick();
        idle(400);
        main.findViewById(R.id.eraserTool).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraButton).performClick();
        // The PNG goes to the path the home screen picked for the camera before the result is
        // answered, so the eraser finds a real file there.
        HomeHelpers.writePng(new File(main.currentPhotoPath), EraserHelpers.photo());
        // The result carries no Intent data; the photo comes only from the file written above.
        AppFlow.answer(main, null);
        a = HomeHelpers.follow(main, EraserActivity.class);
        idle(1000);
        view = a.eraserView;
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        // The view takes the photo's own 320 x 240 size, so no scaling sits between touch and
        // pixel.
        assertEquals(320, view.getWidth());
        assertEquals(240, view.getHeight());
        assertEquals(Color.RED, shot(view).getPixel(160, 120));
        // A freshly loaded photo has no step to undo.
        assertFalse(a.undoButton.isEnabled());
        // The view not consuming a first touch is taken as the sign of zoom mode.
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)));
    }

    @Test
    public void backdropButtonCyclesSixBackdrops() throws IOException {
        open();
        for (int i = 0; i < 6; i++) {
            a.backgroundButton.performClick();
            // The expected indexes run 3, 4, 5, 6, 1, 2: six clicks make a full cycle and end on
            // the index the screen started from, 2. backgroundIndex is a static field on the
            // activity.
            assertEquals(i == 4 ? 1 : i == 5 ? 2 : i + 3, EraserActivity.backgroundIndex);
        }
    }

    @Test
    public void pinchZoomsTheWorkArea() throws IOException {
        open();
        EraserHelpers.pinchOut(a.mainLayout, 160f, 120f, 40f);
        // A pinch outward about the centre of the 320 x 240 area is expected to double the
        // layout's scale.
        assertEquals(2f, a.mainLayout.getScaleX(), 0.01f);
    }

    @Test
    public void eraseToolClearsUnderTheBrush() throws IOException {
        open();
        click(R.id.erase_btn_rel);
        // The stroke runs along y = 20 from x = 20 to 140; its middle, x = 80, is cleared, while
        // 40 pixels below stays opaque.
        brush(view, 20f, 20f, 140f, 20f);
        assertEquals(0, alphaAt(80f, 20f));
        assertEquals(255, alphaAt(80f, 60f));
    }

    @Test
    public void autoToolErasesTheTouchedColourAndItsLikes() throws IOException {
        open();
        click(R.id.auto_btn_lay);
        brush(view, 10f, 10f);
        assertEquals(0, alphaAt(10f, 10f));
        // The opposite corner goes too because it matches the tapped colour, while the red centre
        // stays.
        assertEquals(0, alphaAt(300f, 230f));
        assertEquals(255, alphaAt(160f, 120f));
    }

    @Test
    public void lassoCutsOutsideThenInside() throws IOException {
        open();
        click(R.id.lasso_btn_lay);
        // The first square runs from (90, 70) to (230, 170); cutting outside clears everything
        // beyond it, such as (10, 10).
        brush(view, 90f, 70f, 230f, 70f, 230f, 170f, 90f, 170f);
        click(R.id.outside_cut_lay);
        // The second square, (140, 100) to (180, 140), sits inside the first. Cutting inside
        // clears its centre (160, 120). (120, 90) lies in the first square but outside the second,
        // so it stays.
        brush(view, 140f, 100f, 180f, 100f, 180f, 140f, 140f, 140f);
        click(R.id.inside_cut_lay);
        assertEquals(0, alphaAt(10f, 10f));
        assertEquals(0, alphaAt(160f, 120f));
        assertEquals(255, alphaAt(120f, 90f));
    }

    @Test
    public void restoreToolPaintsThePhotoBack() throws IOException {
        open();
        click(R.id.erase_btn_rel);
        brush(view, 20f, 20f, 140f, 20f);
        click(R.id.restore_btn_lay);
        assertEquals(View.VISIBLE, a.maskImage.getVisibility());
        brush(view, 20f, 20f, 140f, 20f);
        // Restoring over the erased line brings back the photo's colour at (80, 20).
        assertEquals(EraserHelpers.LIGHT, shot(view).getPixel(80, 20));
    }

    @Test
    public void seekBarsSetOffsetRadiusAndThreshold() throws IOException {
        open();
        click(R.id.erase_btn_rel);
        a.offsetSeekBar.setProgress(250);
        // With offset 250 the erasing point sits 100 pixels above the finger. A drag at y = 140
        // clears y = 40, leaves the finger's own spot and, with radius 4, leaves y = 50 as well.
        a.radiusSeekBar.setProgress(4);
        EraserHelpers.drag(view, 40f, 140f);
        assertEquals(0, alphaAt(40f, 40f));
        assertEquals(255, alphaAt(40f, 50f));
        assertEquals(255, alphaAt(40f, 140f));
        click(R.id.auto_btn_lay);
        // With threshold 5, the tap at (10, 200) still clears (10, 10) but keeps (300, 10), a
        // colour it is expected to treat as different.
        a.thresholdSeekBar.setProgress(5);
        brush(view, 10f, 200f);
        assertEquals(0, alphaAt(10f, 10f));
        assertEquals(255, alphaAt(300f, 10f));
    }

    @Test
    public void undoAndRedoReplayTheSteps() throws IOException {
        open();
        click(R.id.erase_btn_rel);
        brush(view, 20f, 20f, 140f, 20f);
        click(R.id.auto_btn_lay);
        brush(view, 10f, 200f);
        // The first undo drops only the auto step: the erased line stays cleared and (10, 200) is
        // opaque again.
        click(R.id.undo_eraser);
        assertEquals(0, alphaAt(80f, 20f));
        assertEquals(255, alphaAt(10f, 200f));
        click(R.id.undo_eraser);
        assertEquals(255, alphaAt(80f, 20f));
        assertFalse(a.undoButton.isEnabled());
        // Two redos replay both steps in order, leaving nothing to redo and one step to undo.
        click(R.id.redo_eraser);
        click(R.id.redo_eraser);
        assertEquals(0, alphaAt(10f, 200f));
        assertFalse(a.redoButton.isEnabled());
        assertTrue(a.undoButton.isEnabled());
    }

    @Test // with nothing left to hand on
    public void doneWithEverythingErasedStays() throws IOException {
        open();
        click(R.id.auto_btn_lay);
        // The first tap clears the background and the second the red centre, so nothing opaque is
        // left.
        brush(view, 10f, 10f);
        brush(view, 160f, 120f);
        // Earlier starts are dropped, so the final null check sees only what Done did.
        shadowOf(a).clearNextStartedActivities();
        click(R.id.main_save);
        idle(0);
        assertEquals(a.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backClosesTheOptionsThenAsksBeforeLeaving() throws IOException {
        open();
        click(R.id.erase_btn_rel);
        // The eraser tools are expected to show a dialog; it is kept to prove that back opens no
        // new one.
        Dialog tools = ShadowDialog.getLatestDialog();
        // The first back only hides the options panel; the screen is not yet asked to close.
        a.onBackPressed();
        assertEquals(View.GONE, a.seekContainer.getVisibility());
        assertSame(tools, ShadowDialog.getLatestDialog());
        click(R.id.main_cancel);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the cancel dialog finishes the eraser.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }
}
