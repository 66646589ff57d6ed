/*
 * Robolectric tests for the square editor, reached through the home screen's square tool. Each
 * test starts from a 320 x 320 square whose photo is red on the left half and blue on the right,
 * and drives the editor through its tab buttons, recyclers and seek bars. Results are checked on
 * the editor's public fields and on pixels drawn from its views. Adapter selections and
 * AppSettings are static, so several tests read them straight after a tap. Native graphics mode is
 * on because the checks read real rendered pixels.
 */
package photo.editor.removebg.SquareShapeImageEditing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.EraserHelpers.shot;
import static testutil.ProHelpers.click;
import static testutil.ProHelpers.tapItem;
import static testutil.ScrapHelpers.load;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import photo.editor.remove.bg.erase.edit.R;
import testutil.AppFlow;
import testutil.EraserHelpers;
import testutil.ProHelpers;
import testutil.ScrapHelpers;
import utils.AppSettings;

/** The square editor from the home screen: the cropped photo, scaled to 320 x 320, fills the square. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SqurepicActivityTest {
    /**
     * The editor under test, opened afresh before every test.
     */
    private SqurepicActivity s;

    /**
     * The photo is handed over through AppSettings.currentBitmap before the editor starts, which
     * is why later asserts expect that slot to be empty once the editor is open.
     */
    @Before
    public void openSquare() throws Exception {
        s = ScrapHelpers.open(R.id.squareTool, SqurepicActivity.class);
    }

    /**
     * Reads one pixel of the rendered background view only, without the photo or border on top, so
     * it shows what the blur, colour, gradient or pattern step left behind.
     */
    private int bgPixel(int x, int y) {
        return shot(s.bgImageView).getPixel(x, y);
    }

    @Test
    public void opensThePhotoOverItsBlur() {
        assertEquals(320, s.squareFrame.getLayoutParams().height);
        assertEquals(320, s.displayBitmap.getWidth());
        // The editor has taken the shared bitmap and cleared the slot, so a second editor built
        // without going through the home screen finds nothing to show.
        assertNull(AppSettings.currentBitmap);
        Bitmap frame = shot(s.squareFrame);
        // At y = 160, x = 80 falls in the red left half of the 320-wide square and x = 240 falls
        // in the blue right half.
        assertEquals(Color.RED, frame.getPixel(80, 160));
        assertEquals(Color.BLUE, frame.getPixel(240, 160));
        // This instance is built with no bitmap waiting in AppSettings, so it is expected to
        // finish at once and leave the toast checked below.
        Activity empty = Robolectric.buildActivity(SqurepicActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() {
        // The drag runs from (100, 100) through (130, 110) to (150, 120), so the photo should move
        // by 150 - 100 = 50 across and 120 - 100 = 20 down.
        EraserHelpers.drag(s.squareImageView, 100f, 100f, 130f, 110f, 150f, 120f);
        assertEquals(50f, s.squareImageView.getTranslationX(), 0.01f);
        assertEquals(20f, s.squareImageView.getTranslationY(), 0.01f);
        EraserHelpers.pinchOut(s.squareImageView, 160f, 160f, 40f);
        assertEquals(2f, s.squareImageView.getScaleX(), 0.01f);
        // After the move and the zoom, x = 120 still shows part of the red half.
        assertEquals(Color.RED, shot(s.squareFrame).getPixel(120, 160));
    }

    @Test
    public void blurBarBlursThePhotoAgain() {
        click(s, R.id.OP_blur);
        // A colour is picked first so that moving the blur bar has a tint to replace; it is
        // expected to leave a transparent SRC_ATOP filter behind.
        tapItem(s.colorRecycler, 3);
        s.blurSeekBar.setProgress(0);
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), s.bgImageView.getColorFilter());
        // The blurred background comes back as a bitmap only 128 pixels wide, scaled up to fill
        // the 320 square.
        assertEquals(128, s.bgImageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void importedPictureBecomesTheBackgroundUntilOriginal() throws Exception {
        click(s, R.id.addbg);
        // An answer that is not a picture is expected to give the toast below and to leave
        // cropEnabled false, so no crop is waiting on it.
        AppFlow.answer(s, new Intent().setData(ScrapHelpers.notAPicture()));
        assertEquals("Can't Load This Image Sorry!!", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.cropEnabled);
        click(s, R.id.addbg);
        // A 300 x 200 green picture goes through the crop screen and becomes the background, so
        // its top-left corner reads green.
        ScrapHelpers.pickAndCrop(s, ProHelpers.photo(300, 200, Color.GREEN));
        assertEquals(Color.GREEN, bgPixel(10, 10));
        s.blurSeekBar.setProgress(2);
        // At blur level 2 the imported background is redrawn from an 80-pixel-wide bitmap.
        assertEquals(80, s.bgImageView.getDrawable().getIntrinsicWidth());
        click(s, R.id.original_img_icon);
        // The original-image button switches back to the photo bitmap itself rather than a copy,
        // and it resets the bar to 4 and the background width to 128.
        assertSame(s.displayBitmap, s.originalBitmap);
        assertEquals(4, s.blurSeekBar.getProgress());
        assertEquals(128, s.bgImageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void colourTintsTheBackgroundAndTheListScrollsOn() {
        click(s, R.id.OP_color);
        // A pattern is chosen first so that the colour taps below are expected to clear the
        // pattern selection to -1.
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 0));
        ScrapHelpers.tap(s.colorRecycler, 2);
        ScrapHelpers.tap(s.colorRecycler, 6);
        assertEquals(-1, PatternAdapter.selectedPosition);
        assertEquals(6, ColorAdapter.selectedPosition);
        assertEquals(s.colorPalette[6], bgPixel(10, 10));
        // After cell 6 is tapped, the colour list is expected to scroll until cell 7 is the last
        // one fully in view.
        assertEquals(7, s.colorLayoutManager.findLastCompletelyVisibleItemPosition());
    }

    @Test
    public void gradientGetsNewColoursAndTurns() {
        click(s, R.id.OP_color);
        ScrapHelpers.tap(s.colorRecycler, 6);
        load(s.bgImageView, () -> click(s, R.id.OP_gradient));
        assertEquals(View.VISIBLE, s.gradientLayout.getVisibility());
        // The colours are copied here because the next tap replaces the array in place.
        int[] first = s.gradientColors.clone();
        // The gradient runs top to bottom: row 0 holds the first colour and row 319 holds the
        // second.
        assertEquals(first[0], bgPixel(10, 0));
        assertEquals(first[1], bgPixel(10, 319));
        load(s.bgImageView, () -> click(s, R.id.newgradient));
        assertNotEquals(first[0], s.gradientColors[0]);
        assertEquals(s.gradientColors[0], bgPixel(10, 0));
        click(s, R.id.randomgradient);
        // The first turn gives a top-right to bottom-left gradient.
        assertEquals(GradientDrawable.Orientation.TR_BL, s.gradientDrawable.getOrientation());
        for (int i = 0; i < 7; i++) {
            click(s, R.id.randomgradient);
        }
        // Eight turns in all leave gradientOrientation back at 1.
        assertEquals(1, s.gradientOrientation);
    }

    @Test
    public void patternTilesTheBackground() {
        click(s, R.id.OP_patturn);
        // A colour is picked first so that the later pattern taps are expected to clear the colour
        // selection to -1.
        tapItem(s.colorRecycler, 2);
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 0));
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 3));
        assertEquals(3, PatternAdapter.selectedPosition);
        assertEquals(-1, ColorAdapter.selectedPosition);
        // The background should repeat the bitmap of pattern 3, checked from the offset (280, 0).
        ScrapHelpers.assertTiled(s, s.patternResIds[3], shot(s.bgImageView), 280, 0);
    }

    @Test
    public void borderTakesWidthAndColour() {
        click(s, R.id.OP_enhance);
        // A padding of 20 shrinks the photo inside the view, and the border colour shows in that
        // band.
        s.paddingSeekBar.setProgress(20);
        tapItem(s.borderColorRecycler, 2);
        tapItem(s.borderColorRecycler, 4);
        assertEquals(20, s.squareImageView.getPaddingLeft());
        // Only the last of the two taps counts: the view background holds palette colour 4.
        assertEquals(s.colorPalette[4], ((ColorDrawable) s.squareImageView.getBackground()).getColor());
        // x = 10 lies inside the 20-pixel padding band, so it shows the border and not the photo.
        assertEquals(s.colorPalette[4], shot(s.squareFrame).getPixel(10, 160));
    }

    @Test
    public void eachTabOpensItsPanelAndCloseGoesBack() {
        // Tabs and panels are listed in matching order, so tab i should show panel i and hide
        // every other panel.
        int[] tabs = {R.id.OP_blur, R.id.OP_color, R.id.OP_gradient, R.id.OP_patturn, R.id.OP_bgs, R.id.OP_enhance};
        View[] panels = {s.blurBgLayout, s.colorLayout, s.gradientLayout, s.patternLayout, s.cuteBgLayout, s.borderColorLayout};
        for (int i = 0; i < tabs.length; i++) {
            click(s, tabs[i]);
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            }
            // While a panel is open, the main option row turns INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, s.mainOptionLayout.getVisibility());
            click(s, R.id.closesickeradjust);
            assertEquals(View.GONE, s.optionLayout.getVisibility());
            assertEquals(View.VISIBLE, s.mainOptionLayout.getVisibility());
        }
        // Opening the OP_bgs tab shows its panel, but its list is given no adapter.
        assertNull(((RecyclerView) s.findViewById(R.id.cutebgHV)).getAdapter());
    }

    @Test
    public void doneContinuesInTheProEditor() {
        // The border is left at its default colour; x = 10 in the capture is expected to read
        // white.
        s.paddingSeekBar.setProgress(20);
        Bitmap capture = ScrapHelpers.done(s);
        // The capture handed to the pro editor keeps the full 320-pixel square, border included.
        assertEquals(320, capture.getWidth());
        assertEquals(Color.WHITE, capture.getPixel(10, 160));
        assertEquals(Color.RED, capture.getPixel(80, 160));
    }

    @Test
    public void saveWritesTheSquareAsPng() throws Exception {
        s.paddingSeekBar.setProgress(20);
        tapItem(s.borderColorRecycler, 2);
        // The saved PNG is decoded and checked: the border band shows palette colour 2 and the
        // right half is still blue.
        Bitmap png = ScrapHelpers.save(s, R.id.save);
        assertEquals(320, png.getHeight());
        assertEquals(s.colorPalette[2], png.getPixel(10, 160));
        assertEquals(Color.BLUE, png.getPixel(240, 160));
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        click(s, R.id.OP_blur);
        // With the blur panel open, the first back press is expected to close the panel, and a
        // later one asks before leaving.
        ScrapHelpers.backThenExit(s, s.backButton, s.mainOptionLayout);
    }
}
