/*
 * Robolectric tests, with native graphics, of the collage screen, opened through a helper on 2, 4
 * or 9 test photos of known colours. A piece is chosen by tapping the centre of its area. Results
 * are checked by reading pixels at piece centres in a saved PNG, a snapshot of the view or the
 * bitmap handed to the pro editor. The tests cover saving, choosing a layout, per-piece rotate,
 * flip and replace, lines, corners and spacing, backgrounds, the panels and leaving the screen.
 */
package photo.editor.removebg.CollageMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.CollageHelpers.COLORS;
import static testutil.CollageHelpers.await;
import static testutil.CollageHelpers.near;
import static testutil.CollageHelpers.open;
import static testutil.CollageHelpers.shot;
import static testutil.CollageHelpers.slide;
import static testutil.ProHelpers.click;
import static testutil.ProHelpers.idle;
import static testutil.ProHelpers.tapItem;
import static testutil.ProHelpers.touch;
import static testutil.ResourceServerHelper.waitUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.CustomCollage.CollagePiece;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;
import puzzle.MatrixUtils;
import testutil.AppFlow;
import testutil.CollageHelpers;
import testutil.ProHelpers;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMakerActivityTest {

    /**
     * A down and then an up at the piece's centre make the tap that the puzzle view takes as a
     * selection.
     */
    private static void select(CollageMakerActivity c, int piece) {
        RectF r = c.puzzleView.getPieces().get(piece).area.getAreaRect();
        touch(c.puzzleView, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(c.puzzleView, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    /**
     * Reads the colour at the centre of the piece's area, which the tests expect to be that
     * piece's photo colour.
     */
    private static int at(Bitmap b, CollagePiece p) {
        return b.getPixel((int) p.area.centerX(), (int) p.area.centerY());
    }

    @Test
    public void twoFourAndNinePhotosMakeSavedCollages() throws Exception {
        // Each photo count gets a fresh screen, and its PNG must match the view's width and show
        // photo i at piece i's centre.
        for (int n : new int[]{2, 4, 9}) {
            CollageMakerActivity c = open(n);
            assertEquals(View.GONE, c.progressLayout.getVisibility());
            click(c, R.id.save);
            await(c, SaveActivity.class);
            Bitmap png = CollageHelpers.savedPng();
            assertEquals(c.puzzleView.getWidth(), png.getWidth());
            List<CollagePiece> pieces = c.puzzleView.getPieces();
            for (int i = 0; i < n; i++) {
                assertEquals(COLORS[i], at(png, pieces.get(i)));
            }
        }
    }

    @Test
    public void aTappedLayoutRearrangesThePhotos() throws Exception {
        CollageMakerActivity c = open(4);
        click(c, R.id.Op_layout);
        assertEquals(View.VISIBLE, c.layoutLayout.getVisibility());
        RecyclerView list = c.findViewById(R.id.puzzle_list);
        assertEquals(8, list.getAdapter().getItemCount());
        tapItem(list, 1);
        List<CollagePiece> pieces = c.puzzleView.getPieces();
        assertEquals(4, pieces.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(COLORS[i], pieces.get(i).bitmap.getPixel(0, 0));
            // Layout row 1 puts the four pieces side by side in 80-pixel columns, so piece i is
            // centred at i × 80 + 40 (40, 120, 200, 280), and each piece keeps its photo in order.
            assertEquals(i * 80 + 40, pieces.get(i).area.centerX(), 1);
        }
        assertEquals(COLORS[3], at(shot(c.puzzleView), pieces.get(3)));
    }

    @Test
    public void aSelectedPieceIsRotatedFlippedAndReplaced() throws Exception {
        CollageMakerActivity c = open(2);
        // With no piece selected, rotate must change nothing, so piece 1, chosen afterwards, still
        // has angle 0.
        click(c, R.id.btn_rotate);
        select(c, 1);
        assertEquals(1, c.selectedIndex);
        assertEquals(View.VISIBLE, c.editingLayout.getVisibility());
        CollagePiece p = c.puzzleView.getHandlingPiece();
        assertEquals(0, p.getMatrixAngle(), 0.1);
        click(c, R.id.btn_rotate);
        assertEquals(90, p.getMatrixAngle(), 0.1);
        // After the 90-degree turn, the bounds of the mapped photo corners, widened by half a
        // pixel for rounding, must still cover the piece's area, so the turned photo leaves no
        // gap.
        p.matrix.mapPoints(p.mappedPoints, p.points);
        RectF covered = MatrixUtils.trapToRect(p.mappedPoints);
        covered.inset(-0.5f, -0.5f);
        assertTrue(covered.contains(p.area.getAreaRect()));

        select(c, 0);
        CollagePiece q = c.puzzleView.getHandlingPiece();
        click(c, R.id.btn_flip_horizontal);
        click(c, R.id.btn_flip_vertical);
        // Flipping both ways sends the photo's (0, 0) corner below and to the right of the area's
        // centre.
        float[] corner = {0, 0};
        q.matrix.mapPoints(corner);
        assertTrue(corner[0] > q.area.centerX() && corner[1] > q.area.centerY());

        click(c, R.id.btn_replace);
        // A canceled pick changes nothing, and the next replace goes through the system photo
        // picker.
        AppFlow.answer(c, null);
        click(c, R.id.btn_replace);
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(AppFlow.galleryImage(ProHelpers.photo(50, 50, Color.WHITE))));
        waitUntil(() -> q.bitmap.getPixel(0, 0) == Color.WHITE);
        // The new picture's path takes piece 0's place in pickedImages, and piece 1 keeps its own
        // photo.
        assertEquals(q.path, CollageMakerActivity.pickedImages.get(0));
        assertEquals(COLORS[1], c.puzzleView.getPieces().get(1).bitmap.getPixel(0, 0));

        CollageMakerActivity.pickedImages = null; // as with the placeholder pieces
        click(c, R.id.btn_replace);
        AppFlow.answer(c, new Intent().setData(AppFlow.galleryImage(ProHelpers.photo(50, 50, Color.BLACK))));
        waitUntil(() -> q.bitmap.getPixel(0, 0) == Color.BLACK);
    }

    @Test
    public void linesCornersAndSpacingChangeTheCollage() throws Exception {
        CollageMakerActivity c = open(4);
        select(c, 0);
        click(c, R.id.btn_border);
        // The border button shows the degree bar for lines, up to 30. At 20 the pixel at (160,
        // 80), between the pieces, turns green, and pressing the button again hides the bar and
        // leaves it white.
        assertEquals(View.VISIBLE, c.degreeSeekBar.getVisibility());
        assertEquals(30, c.degreeSeekBar.getMax());
        slide(c.degreeSeekBar, 20);
        assertEquals(Color.GREEN, shot(c.puzzleView).getPixel(160, 80));
        click(c, R.id.btn_border);
        assertEquals(View.INVISIBLE, c.degreeSeekBar.getVisibility());
        assertEquals(Color.WHITE, shot(c.puzzleView).getPixel(160, 80));

        click(c, R.id.btn_corner);
        // The corner button reuses the same bar with a maximum of 100. At 40 the view's line size
        // reads 20, and the piece's top-left corner shows the white background.
        assertEquals(100, c.degreeSeekBar.getMax());
        slide(c.degreeSeekBar, 40);
        assertEquals(20, c.puzzleView.getLineSize());
        RectF r = c.puzzleView.getPieces().get(0).area.getAreaRect();
        assertEquals(Color.WHITE, shot(c.puzzleView).getPixel((int) r.left + 2, (int) r.top + 2));
        click(c, R.id.btn_corner);
        assertEquals(View.INVISIBLE, c.degreeSeekBar.getVisibility());

        click(c, R.id.Op_border);
        // With spacing and corners both at 0 the first photo reaches (2, 2). Spacing 30 moves
        // piece 0's left edge to 30, leaving white background at x = 20.
        slide(c.paddingSeekBar, 0);
        slide(c.degreeSeekBar, 0);
        assertEquals(COLORS[0], shot(c.puzzleView).getPixel(2, 2));
        slide(c.paddingSeekBar, 30);
        assertEquals(30, c.puzzleView.getPieces().get(0).area.getAreaRect().left, 0.5);
        assertEquals(Color.WHITE, shot(c.puzzleView).getPixel(20, 80));
    }

    @Test
    public void colourGradientAndPatternBackgrounds() throws Exception {
        CollageMakerActivity c = open(2);
        View v = c.puzzleView;
        click(c, R.id.OP_color);
        tapItem(c.colorList, 3);
        assertEquals(3, ColorAdapter.selectedPosition);
        assertEquals(c.androidColors[3], shot(v).getPixel(160, 2));

        click(c, R.id.OP_gradient);
        assertEquals(View.VISIBLE, c.gradientLayout.getVisibility());
        // The gradient is drawn only after a wait. Its first colour shows at the top edge and its
        // second near the bottom, at y = 318, and after the random style (2) the first colour is
        // looked for at the top-right corner instead.
        waitUntil(() -> near(c.gradientColors[0], shot(v).getPixel(160, 1)));
        assertTrue(near(c.gradientColors[1], shot(v).getPixel(160, 318)));
        int old = c.gradientColors[0];
        click(c, R.id.newgradient);
        assertNotEquals(old, c.gradientColors[0]);
        click(c, R.id.randomgradient);
        assertEquals(2, c.gradientStyle);
        waitUntil(() -> near(c.gradientColors[0], shot(v).getPixel(318, 1)));

        click(c, R.id.OP_patturn);
        tapItem(c.patternList, 2);
        assertEquals(2, PatternAdapter.selectedPosition);
        // Choosing a pattern clears the colour selection to -1. The background must match the tile
        // read at (160 mod width, 2 mod height), that is, the tile repeated from the view's
        // origin.
        assertEquals(-1, ColorAdapter.selectedPosition);
        Bitmap tile = BitmapFactory.decodeResource(c.getResources(), c.patternDrawables[2]);
        waitUntil(() -> shot(v).getPixel(160, 2) == tile.getPixel(160 % tile.getWidth(), 2 % tile.getHeight()));
    }

    @Test
    public void panelsCloseAndBackAsksBeforeLeaving() throws Exception {
        CollageMakerActivity c = open(2);
        click(c, R.id.OP_blur);
        assertEquals(View.VISIBLE, c.blurLayout.getVisibility());
        // Opening a panel hides the footer and choosing another option swaps panels; the close
        // button and back both close the options and bring the footer back.
        assertEquals(View.INVISIBLE, c.footerLayout.getVisibility());
        click(c, R.id.Op_border);
        assertEquals(View.GONE, c.blurLayout.getVisibility());
        assertEquals(View.VISIBLE, c.borderLayout.getVisibility());
        click(c, R.id.closesickeradjust);
        assertEquals(View.GONE, c.optionLayout.getVisibility());
        assertEquals(View.VISIBLE, c.footerLayout.getVisibility());
        click(c, R.id.OP_color);
        c.onBackPressed();
        assertEquals(View.GONE, c.optionLayout.getVisibility());
        assertEquals(View.VISIBLE, c.footerLayout.getVisibility());

        // Leaving asks first: the negative button closes the dialog and keeps the screen, while
        // the positive one finishes it.
        click(c, R.id.back);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing() || c.isFinishing());
        click(c, R.id.back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(c.isFinishing());
    }

    @Test
    public void doneOpensTheProEditorOnTheCollage() throws Exception {
        CollageMakerActivity c = open(2);
        click(c, R.id.done);
        // Done hands the collage over through currentBitmap and starts the pro editor, which does
        // not happen at once, so the test waits for a started activity.
        waitUntil(() -> shadowOf(c).peekNextStartedActivity().getComponent() != null);
        Bitmap collage = AppSettings.currentBitmap;
        assertTrue(FaceActivity.returningFromEditor);
        // The centre of piece 1 in the handed-over bitmap must still show photo 1.
        assertEquals(COLORS[1], at(collage, c.puzzleView.getPieces().get(1)));
        assertFalse(await(c, ProPhotoEditing.class).isFinishing());
    }
}
