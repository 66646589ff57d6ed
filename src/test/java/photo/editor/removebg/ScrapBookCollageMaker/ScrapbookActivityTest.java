/*
 * Tests the scrapbook screen, opened fresh from home before each test. Tests pick background
 * kinds, namely colour, gradient, pattern, blur and picked picture, and check pickState and canvas
 * pixels. pickState is 0 after a colour, 1 after a picked picture, 2 after a pattern and 3 after
 * blur. Choosing one kind resets the other adapter's static selectedPosition to -1. Patterns load
 * asynchronously, so ScrapHelpers.load waits on bgImageView around each change.
 */
package photo.editor.removebg.ScrapBookCollageMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.EraserHelpers.drag;
import static testutil.EraserHelpers.shot;
import static testutil.ProHelpers.click;
import static testutil.ProHelpers.idle;
import static testutil.ProHelpers.tapItem;
import static testutil.ScrapHelpers.load;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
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
import sticker.StickerView;
import testutil.AppFlow;
import testutil.ProHelpers;
import testutil.ScrapHelpers;
import utils.AppSettings;

/** The scrapbook from the home screen: its 320 x 320 canvas holds the cropped photo as a 200 x 200 sticker at (60, 60). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrapbookActivityTest {
    private ScrapbookActivity s;

    @Before
    public void openScrapbook() throws Exception {
        s = ScrapHelpers.open(R.id.scrapbookTool, ScrapbookActivity.class);
    }

    /**
     * Snapshots the whole canvas on each call, so pixels reflect every change so far.
     */
    private int canvasPixel(int x, int y) {
        return shot(s.squarePicLayout).getPixel(x, y);
    }

    /**
     * Stickers start at child 1; child 0 of the canvas is not a sticker.
     */
    private StickerView sticker(int index) {
        return (StickerView) s.squarePicLayout.getChildAt(index + 1);
    }

    /**
     * Compares the shown pixels at (x, y) with the tile drawn from patternDrawables[position].
     */
    private void assertTiled(int position, Bitmap shown, int x, int y) {
        ScrapHelpers.assertTiled(s, s.patternDrawables[position], shown, x, y);
    }

    @Test
    public void opensThePhotoAsAStickerOverItsBlur() {
        assertEquals(320, s.squarePicLayout.getLayoutParams().height);
        assertEquals(320, s.sourceBitmap.getWidth());
        assertSame(sticker(0), s.selectedView);
        // The sticker covers 60 to 260 on both axes; its left half shows red and its right half
        // blue.
        assertEquals(Color.RED, canvasPixel(80, 160));
        assertEquals(Color.BLUE, canvasPixel(240, 160));
        assertNotNull(s.bgImageView.getDrawable());
        assertNotNull(s.originalImageIcon.getDrawable());
        // With no current bitmap the screen finishes itself at once and shows a toast.
        AppSettings.currentBitmap = null;
        Activity empty = Robolectric.buildActivity(ScrapbookActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratiosResizeTheCanvasAndRedrawThePattern() {
        click(s, R.id.OP_aspectration);
        assertEquals(View.VISIBLE, s.aspectRatioLayout.getVisibility());
        click(s, R.id.lll_16_9);
        // 16:9 on the 320-wide canvas gives a height of 320 * 9 / 16 = 180.
        assertEquals(180, s.squarePicLayout.getLayoutParams().height);
        // The chosen ratio's label takes the accent colour and goes back to the normal text colour
        // when another ratio is chosen.
        assertEquals(s.getColor(R.color.colorAccent), s.binding.tv169.getCurrentTextColor());
        int frame = s.mainFrameLayout.getHeight();
        click(s, R.id.lll_2_3);
        // 2:3 sizes the canvas from the frame's height: a 480-pixel frame gives a width of 320.
        assertEquals(frame * 2 / 3, s.squarePicLayout.getLayoutParams().width);
        assertEquals(s.getColor(R.color.textColorOnPdarkBg), s.binding.tv169.getCurrentTextColor());
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 1));
        load(s.bgImageView, () -> {
            s.findViewById(R.id.lll_1_1).performClick();
            // The background is hidden while the pattern is redrawn for the new size, then shown
            // again.
            assertEquals(View.INVISIBLE, s.bgImageView.getVisibility());
            idle(50);
        });
        assertEquals(View.VISIBLE, s.bgImageView.getVisibility());
        assertTiled(1, shot(s.squarePicLayout), 280, 280);
        click(s, R.id.lll_free);
        // In free mode the captured canvas fills the frame's full height.
        assertEquals(s.mainFrameLayout.getHeight(), ScrapHelpers.done(s).getHeight());
    }

    @Test
    public void blurBarAndOriginalBringBackTheBlurredPhoto() {
        click(s, R.id.OP_blur);
        assertEquals(View.VISIBLE, s.blurBgLayout.getVisibility());
        tapItem(s.colorRecycler, 3);
        s.blurSeekBar.setProgress(1);
        // A colour filter with colour 0 is how the screen clears the tint.
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), s.bgImageView.getColorFilter());
        // At blur level 1 the background is a 128-wide scaled image.
        assertEquals(128, s.bgImageView.getDrawable().getIntrinsicWidth());
        drag(s.blurSeekBar, 10f, 5f, 60f, 5f);
        // Dragging the blur bar sets pickState to 3 and clears the colour selection.
        assertEquals(3, s.pickState);
        assertEquals(-1, ColorAdapter.selectedPosition);
        tapItem(s.colorRecycler, 4);
        click(s, R.id.original_img_icon);
        // Original drops the tint picked just before it and puts the blur bar at 4.
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), s.bgImageView.getColorFilter());
        assertEquals(4, s.blurSeekBar.getProgress());
    }

    @Test
    public void colourTintsTheBackground() {
        click(s, R.id.OP_color);
        assertEquals(View.VISIBLE, s.colorLayout.getVisibility());
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 0));
        tapItem(s.colorRecycler, 2);
        tapItem(s.colorRecycler, 5);
        // The later colour wins: pickState 0, no pattern selected, and its colour fills the far
        // corner (300, 300).
        assertEquals(0, s.pickState);
        assertEquals(-1, PatternAdapter.selectedPosition);
        assertEquals(new PorterDuffColorFilter(s.androidColors[5], PorterDuff.Mode.SRC_ATOP), s.bgImageView.getColorFilter());
        assertEquals(s.androidColors[5], canvasPixel(300, 300));
    }

    @Test
    public void gradientGetsNewColoursAndTurns() {
        click(s, R.id.OP_color);
        tapItem(s.colorRecycler, 5);
        load(s.bgImageView, () -> click(s, R.id.OP_gradient));
        assertEquals(View.VISIBLE, s.gradientLayout.getVisibility());
        int[] first = s.gradientColors.clone();
        // The gradient runs top to bottom: row 0 shows the first colour and row 319 the second.
        assertEquals(first[0], canvasPixel(10, 0));
        assertEquals(first[1], canvasPixel(10, 319));
        load(s.bgImageView, () -> click(s, R.id.newgradient));
        // New gradient picks different colours and redraws with them.
        assertNotEquals(first[0], s.gradientColors[0]);
        assertEquals(s.gradientColors[0], canvasPixel(10, 0));
        click(s, R.id.randomgradient);
        // One random click gives TR_BL; after eight clicks in all, gradientType reads 1.
        assertEquals(GradientDrawable.Orientation.TR_BL, s.gradientDrawable.getOrientation());
        for (int i = 0; i < 7; i++) {
            click(s, R.id.randomgradient);
        }
        assertEquals(1, s.gradientType);
    }

    @Test
    public void patternTilesTheBackground() {
        click(s, R.id.OP_patturn);
        assertEquals(View.VISIBLE, s.patternLayout.getVisibility());
        tapItem(s.colorRecycler, 2);
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 0));
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 3));
        // The second pattern replaces the first, and the colour selection is cleared.
        assertEquals(2, s.pickState);
        assertEquals(3, PatternAdapter.selectedPosition);
        assertEquals(-1, ColorAdapter.selectedPosition);
        assertTiled(3, shot(s.squarePicLayout), 280, 0);
    }

    @Test
    public void cuteBackgroundsPanelIsEmpty() {
        click(s, R.id.OP_bgs);
        assertEquals(View.VISIBLE, s.cutebgLayout.getVisibility());
        // The cute-backgrounds list opens with no adapter set.
        assertNull(((RecyclerView) s.findViewById(R.id.cutebgHV)).getAdapter());
    }

    @Test
    public void pickedPictureBecomesTheBackground() throws Exception {
        click(s, R.id.addbg);
        // An Intent whose data is not an image gives an error toast. pickState keeps the blur
        // value 3 and cropping is switched off.
        AppFlow.answer(s, new Intent().setData(ScrapHelpers.notAPicture()));
        assertEquals("Can't Load This Image Sorry!!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, s.pickState);
        assertFalse(AppSettings.cropEnabled);
        click(s, R.id.addbg);
        ScrapHelpers.pickAndCrop(s, ProHelpers.photo(300, 200, Color.GREEN));
        // A cropped green picture becomes the background, so the canvas corner is green.
        assertEquals(1, s.pickState);
        assertEquals(Color.GREEN, canvasPixel(10, 10));
    }

    @Test
    public void pickedPhotoBecomesASticker() throws Exception {
        click(s, R.id.addImage);
        ScrapHelpers.pickAndCrop(s, ProHelpers.photo(300, 300, Color.YELLOW));
        // The new sticker is added on top as child 2 and selected, with the border panel shown.
        // Its yellow covers the red at (80, 160).
        assertEquals(3, s.squarePicLayout.getChildCount());
        assertSame(sticker(1), s.selectedView);
        assertEquals(View.VISIBLE, s.borderColorLayout.getVisibility());
        assertEquals(Color.YELLOW, canvasPixel(80, 160));
        click(s, R.id.addImage);
        AppFlow.answer(s, new Intent().setData(ScrapHelpers.notAPicture()));
        assertEquals("Can't Load This Image Sorry!!", ShadowToast.getTextOfLatestToast());
        // A failed pick adds no sticker.
        assertEquals(3, s.squarePicLayout.getChildCount());
        assertFalse(AppSettings.cropEnabled);
    }

    @Test
    public void selectedStickerTakesOpacityHueAndTint() {
        click(s, R.id.OP_enhance);
        StickerView photo = sticker(0);
        s.opacitySeekBar.setProgress(100);
        s.hueSeekBar.setProgress(90);
        // The seek bars write straight to the selected sticker's opacity and hue.
        assertEquals(100, photo.getAlphaProg());
        assertEquals(90, photo.getHueProg());
        s.opacitySeekBar.setProgress(255);
        // Lifting a touch at (1, 1) on the picker tints the sticker with rainbowColors[0] and
        // resets hue to 0.
        ProHelpers.touch(s.colorPicker, MotionEvent.ACTION_UP, 1f, 1f);
        assertEquals(0, s.hueSeekBar.getProgress());
        assertEquals(s.rainbowColors[0], canvasPixel(80, 160));
        click(s, R.id.clearColorFilter);
        assertEquals(Color.RED, canvasPixel(80, 160));
        click(s, R.id.closesickeradjust);
        assertEquals(View.GONE, s.optionLayout.getVisibility());
        ProHelpers.touch(photo, MotionEvent.ACTION_DOWN, 160f, 160f);
        ProHelpers.touch(photo, MotionEvent.ACTION_UP, 160f, 160f);
        assertEquals(View.VISIBLE, s.borderColorLayout.getVisibility());
        // Tapping the sticker selects it, and its white border appears at its left edge, x = 60.
        assertEquals(Color.WHITE, canvasPixel(60, 100));
        click(s, R.id.bgsqureimgview);
        assertEquals(View.GONE, s.optionLayout.getVisibility());
        // Tapping the background deselects the sticker, and the border is gone.
        assertEquals(Color.RED, canvasPixel(60, 100));
    }

    @Test
    public void saveWritesTheCanvasAsPng() throws Exception {
        load(s.bgImageView, () -> tapItem(s.patternRecycler, 2));
        // Save writes the whole 320-wide canvas: the pattern sits at the corner and the sticker's
        // blue at (240, 160).
        Bitmap png = ScrapHelpers.save(s, R.id.save);
        assertEquals(320, png.getWidth());
        assertTiled(2, png, 0, 0);
        assertEquals(Color.BLUE, png.getPixel(240, 160));
    }

    @Test
    public void doneContinuesInTheProEditor() {
        // Done captures the 320 x 320 canvas with the sticker's red in place.
        Bitmap capture = ScrapHelpers.done(s);
        assertEquals(320, capture.getHeight());
        assertEquals(Color.RED, capture.getPixel(80, 160));
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        // The helper checks that back first closes the option panel, then asks before leaving.
        ScrapHelpers.backThenExit(s, s.backButton, s.mainOptionLayout);
    }
}
