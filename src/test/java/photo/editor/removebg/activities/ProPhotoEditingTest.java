/*
 * Exercises ProPhotoEditing against a local ResourceServer that serves extra filters, light-leak
 * effects and sticker packs. Each test resets the editor's static lists, starts the server, opens
 * the editor and waits for the fetched lists. It then clicks panels, moves seek bars and touches
 * views. Results are read from the render view's filter chain, the editor's fields, the sticker
 * layer and the AppSettings statics. Screens the editor starts for a result, such as the crop
 * screen and the text composer, are played by ProHelpers or by compose.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.ProHelpers.answer;
import static testutil.ProHelpers.click;
import static testutil.ProHelpers.openEditor;
import static testutil.ProHelpers.tapItem;
import static testutil.ProHelpers.touch;
import static testutil.ResourceServerHelper.waitUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;

import filters.ContrastFilter;
import filters.ExposureFilter;
import filters.FilterGroup;
import filters.FilterLayer;
import filters.LeakFilter0;
import filters.LeakFilter2;
import filters.LeakFilter3;
import filters.RenderTarget;
import orientation.Rotation;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import resourceserver.ResourceServer;
import sticker.StickerView;
import testutil.ProHelpers;
import testutil.ResourceServerHelper;
import textsticker.TextInfo;
import textsticker.TextSticker;
import utils.AppSettings;
import utils.NoOpFilter;

@RunWith(RobolectricTestRunner.class)
public class ProPhotoEditingTest {
    /**
     * Started before each test and stopped after it. Some tests stop it early to make downloads
     * fail.
     */
    private ResourceServer server;
    private ProPhotoEditing editor;

    @Before
    public void setUp() throws Exception {
        ProHelpers.resetStatics();
        server = ResourceServerHelper.start();
        editor = openEditor();
        // Bundled there are 33 filters, 45 effects and 2 sticker packs, as the offline test shows.
        // The server adds 2 of each, giving 35, 47 and 4.
        waitUntil(() -> ProPhotoEditing.filterItems.size() == 35 && ProPhotoEditing.effectItems.size() == 47
                && ProPhotoEditing.stickers.size() == 4);
    }

    @After
    public void tearDown() {
        ResourceServerHelper.stop(server);
    }

    private List<RenderTarget> chain() {
        RenderTarget filter = editor.binding.mainRenderedGLPhoto.filteredImage.filter;
        // When no filter group is applied, such as with the NoOpFilter at start, the chain is
        // empty.
        return filter instanceof FilterGroup ? ((FilterGroup) filter).filters : List.of();
    }

    /**
     * Writes a solid-colour PNG of the given size into the cache so it can be handed back as a
     * picked file Uri.
     */
    private File png(String name, int width, int height, int color) throws Exception {
        File file = new File(editor.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            ProHelpers.photo(width, height, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void opensWithThePhotoAndTheFetchedLists() {
        // The render view works on the editor's own photo bitmap, and the shared currentBitmap has
        // been cleared after the handoff.
        assertSame(editor.photoBitmap, editor.binding.mainRenderedGLPhoto.filteredImage.currentBitmap);
        assertNull(AppSettings.currentBitmap);
        assertFalse(editor.loading);
        assertEquals(View.INVISIBLE, editor.binding.CancelAnyProgress.getVisibility());
        assertTrue(editor.binding.mainRenderedGLPhoto.filteredImage.filter instanceof NoOpFilter);
        // With 33 bundled filters, index 33 is the first fetched one. Index 46 is the last fetched
        // effect. Sticker index 3 is the second fetched pack.
        assertEquals("Dusk", ProPhotoEditing.filterItems.get(33).name);
        assertEquals(3, ProPhotoEditing.effectItems.get(46).blendType);
        assertEquals("Leaves", ProPhotoEditing.stickers.get(3).name);
        assertEquals(2, AppSettings.localPackCount);

        // Opened without an intent or a photo, the editor finishes at once.
        ProPhotoEditing empty = Robolectric.buildActivity(ProPhotoEditing.class).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void failedFetchesKeepTheBundledItems() throws Exception {
        server.stop();
        ProHelpers.resetStatics();
        ProPhotoEditing offline = openEditor();
        waitUntil(() -> !offline.effectsDownloadPending);
        assertEquals(33, ProPhotoEditing.filterItems.size());
        assertEquals(45, ProPhotoEditing.effectItems.size());
        assertEquals(2, ProPhotoEditing.stickers.size());
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        // Holding the compare view hides the rendered photo; releasing it shows the photo again.
        touch(editor.binding.compareView, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.INVISIBLE, editor.binding.mainRenderedGLPhoto.getVisibility());
        touch(editor.binding.compareView, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, editor.binding.mainRenderedGLPhoto.getVisibility());
    }

    @Test
    public void presetsApplyAndCloseRestoresTheCommittedOne() {
        click(editor, R.id.Op_beautify);
        click(editor, R.id.OP_food);
        // The food preset sets effectMode 2 and puts presetBitmap in the first layer of the chain.
        assertEquals(2, editor.effectMode);
        assertSame(editor.presetBitmap, ((FilterLayer) chain().get(0)).image);
        click(editor, R.id.OP_portrait);
        click(editor, R.id.donebeautify);
        click(editor, R.id.Op_beautify);
        click(editor, R.id.OP_auto);
        click(editor, R.id.closebeautify);
        // Portrait was committed with done. Auto was then closed, so effectMode goes back to
        // portrait's 4 and the operation bar returns.
        assertEquals(4, editor.effectMode);
        assertEquals(View.VISIBLE, editor.binding.opLayout.getVisibility());
    }

    @Test
    public void bundledAndDownloadedFiltersWithStrength() {
        click(editor, R.id.Op_filter);
        tapItem(editor.binding.filtersRecyclerView, 5);
        assertEquals(5, editor.filterIndex);
        editor.binding.filtersBTNSeek.setProgress(5);
        // Progress 5 on the strength bar gives 0.5, both as the layer's strength and as its second
        // value.
        assertEquals(0.5f, ((FilterLayer) chain().get(0)).strength, 0.001f);
        assertEquals(0.5f, ((FilterLayer) chain().get(0)).values.get(1), 0.001f);

        // Index 34 is a fetched filter, so tapping it downloads it into .filters/Mint under the
        // app directory. The test waits for loading to end before checking that filterBitmap is in
        // use.
        tapItem(editor.binding.filtersRecyclerView, 34);
        waitUntil(() -> !editor.loading);
        assertTrue(new File(utils.StorageUtils.getAppDir(editor), ".filters/Mint").exists());
        assertSame(editor.filterBitmap, ((FilterLayer) chain().get(0)).image);
        click(editor, R.id.donefilter);
        // Done commits the chosen index as savedFilterIndex.
        assertEquals(34, editor.savedFilterIndex);
    }

    @Test
    public void lightLeaksRotateBlendFlipAndDownload() {
        click(editor, R.id.Op_lightfx);
        tapItem(editor.binding.effectsRecyclerView, 3);
        // Effect 3 is applied as a LeakFilter3.
        assertTrue(chain().get(0) instanceof LeakFilter3);
        click(editor, R.id.rotateLeaks);
        click(editor, R.id.blendertype);
        click(editor, R.id.fliphorizontal);
        // After rotate, blend type and flip, the first layer is a LeakFilter2 turned 90 degrees
        // and flipped horizontally.
        LeakFilter2 leak = (LeakFilter2) chain().get(0);
        assertEquals(Rotation.ROTATION_90, leak.rotation);
        assertTrue(leak.flipHorizontal);

        // Effect 46 is fetched, so the test waits for the download; it then applies as a
        // LeakFilter0.
        tapItem(editor.binding.effectsRecyclerView, 46);
        waitUntil(() -> !editor.loading);
        assertTrue(chain().get(0) instanceof LeakFilter0);
        // Closing the panel drops the leak: the index goes back to 0 and the render filter back to
        // NoOpFilter.
        click(editor, R.id.closelightleaks);
        assertEquals(0, editor.leakIndex);
        assertTrue(editor.binding.mainRenderedGLPhoto.filteredImage.filter instanceof NoOpFilter);
    }

    @Test
    public void adjustSlidersAndCloseRestores() {
        click(editor, R.id.Op_adjust);
        // The same seek bar drives whichever value is selected. Exposure takes 9; after switching
        // to contrast it takes 5, and the label shows "5".
        editor.binding.brightnessbar.setProgress(9);
        click(editor, R.id.ivchangecontrastLL);
        editor.binding.brightnessbar.setProgress(5);
        assertEquals("5", editor.binding.seekbarValueText.getText().toString());
        click(editor, R.id.doneadjust);
        // Done applies both values: exposure 9 becomes 0.7 in the first layer, and contrast 5
        // becomes 1.5 in the second.
        assertEquals(0.7f, ((ExposureFilter) chain().get(0)).exposure, 0.001f);
        assertEquals(1.5f, ((ContrastFilter) chain().get(1)).contrast, 0.001f);

        click(editor, R.id.Op_adjust);
        editor.binding.brightnessbar.setProgress(12);
        // Close throws away the unsaved 12 and keeps the committed exposure of 9.
        click(editor, R.id.closeadjust);
        assertEquals(9, editor.exposure);
    }

    @Test
    public void summaryShowsValuesAndResetsThem() {
        click(editor, R.id.Op_adjust);
        click(editor, R.id.ivchangecontrastLL);
        editor.binding.brightnessbar.setProgress(4);
        click(editor, R.id.doneadjust);
        click(editor, R.id.effectinfo);
        // The summary lists the applied values. Contrast shows "4" and the filter shows "None".
        assertEquals("Beautify", ((TextView) ((ViewGroup) editor.binding.tvBeautify.getParent()).getChildAt(0)).getText().toString());
        assertEquals("4", editor.binding.contrastValinfo.getText().toString());
        assertEquals("None", editor.binding.filterInfoTxt.getText().toString());
        // Resetting contrast zeroes both the saved value and its label.
        click(editor, R.id.infocontrastReset);
        assertEquals(0, editor.savedContrast);
        assertEquals("0", editor.binding.contrastValinfo.getText().toString());
        click(editor, R.id.infoexposerReset);
        // Resetting exposure while it is still at its default only shows a toast.
        assertEquals("0 Is The Default Value For Exposer !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerBrowserShowsBundledPacksAndTheDownloadCard() {
        click(editor, R.id.Op_sticker);
        tapItem(editor.binding.ACCategoryRV, 1);
        // Category 1 is a bundled pack with 3 items.
        assertEquals(3, editor.binding.ACMainRV.getAdapter().getItemCount());
        tapItem(editor.binding.ACCategoryRV, 2);
        // Category 2 is not on the device yet, so a download card for Bubbles appears and its
        // thumbnails are fetched into stickersDir.
        assertEquals(View.VISIBLE, editor.binding.downloadStickerLayout.getVisibility());
        assertEquals("Bubbles", editor.binding.downloadAll.getText().toString());
        waitUntil(() -> new File(editor.stickersDir, "Bubbles/a (1).png").exists());
        waitUntil(() -> editor.binding.thumbnailProgress.getVisibility() == View.GONE);
    }

    @Test
    public void stickerPackDownloadsAndACancelledOneLeavesNoZip() {
        click(editor, R.id.Op_sticker);
        tapItem(editor.binding.ACCategoryRV, 2);
        // A second click cancels the download the first one started, and the button reads
        // "Download" again.
        editor.findViewById(R.id.downloadstickers).performClick();
        editor.findViewById(R.id.downloadstickers).performClick();
        assertFalse(editor.downloading);
        assertEquals("Download", editor.binding.downloadstickers.getText().toString());

        tapItem(editor.binding.ACCategoryRV, 3);
        click(editor, R.id.downloadstickers);
        waitUntil(() -> !editor.downloading);
        // Category 3 downloads 2 stickers. Tapping item 1 adds a sticker whose path ends in
        // leaves2.png.
        assertEquals(2, ProPhotoEditing.stickers.get(3).stickerPaths.size());
        assertEquals(View.VISIBLE, editor.binding.ACMainRV.getVisibility());
        tapItem(editor.binding.ACMainRV, 1);
        StickerView added = (StickerView) editor.binding.scaleLayout.getChildAt(0);
        assertTrue(added.getComponentInfo().resourcePath.endsWith("Leaves/leaves2.png"));
        // The cancelled Bubbles download leaves no zip file behind.
        assertFalse(new File(editor.stickersDir, "Bubbles/.zip").exists());

        // With the server stopped, the download fails, a toast says so and the button resets.
        server.stop();
        click(editor, R.id.Op_sticker);
        tapItem(editor.binding.ACCategoryRV, 2);
        editor.findViewById(R.id.downloadstickers).performClick();
        waitUntil(() -> !editor.downloading);
        assertEquals("Downloading Failed!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", editor.binding.downloadstickers.getText().toString());
    }

    @Test
    public void addedStickerTakesAlphaHueAndColour() {
        click(editor, R.id.Op_sticker);
        tapItem(editor.binding.ACCategoryRV, 0);
        tapItem(editor.binding.ACMainRV, 1);
        StickerView sticker = (StickerView) editor.binding.scaleLayout.getChildAt(0);
        // A bundled sticker is added from the app's assets with type STICKER2, and the layer panel
        // opens.
        assertEquals("STICKER2", sticker.getComponentInfo().type);
        assertEquals("file:///android_asset/stickers2/hearts/hearts2.png", sticker.getComponentInfo().resourcePath);
        assertEquals(View.VISIBLE, editor.binding.LayerLL.getVisibility());
        editor.binding.hueSeekBar.setProgress(128);
        editor.binding.alphaSeekBar.setProgress(90);
        assertEquals(128, sticker.getAlphaProg());
        assertEquals(90, sticker.getHueProg());
        ProHelpers.idle(100);
        // A touch released at the colour picker's right edge sets the sticker's hue progress to 0.
        touch(editor.colorPicker, MotionEvent.ACTION_UP, editor.colorPicker.getWidth() - 1, 5);
        assertEquals(0, sticker.getHueProg());
        click(editor, R.id.clearColorFilter);
        // Clearing the colour filter puts the picker back on the first rainbow colour.
        assertEquals(editor.rainbowColors[0], editor.colorPicker.getColor());
    }

    @Test
    public void galleryImageBecomesAStickerThroughTheCropScreen() throws Exception {
        click(editor, R.id.Op_addimage);
        answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png", 60, 40, Color.RED))));
        // The picked 60x40 photo waits in currentBitmap for the crop screen.
        assertEquals(60, AppSettings.currentBitmap.getWidth());
        ProHelpers.crop(editor);
        StickerView sticker = (StickerView) editor.binding.scaleLayout.getChildAt(0);
        assertEquals("STICKER3", sticker.getComponentInfo().type);
        // After the crop the image becomes a STICKER3 that is 40 wide, and currentBitmap is
        // cleared.
        assertEquals(40, sticker.getComponentInfo().bitmap.getWidth());
        assertNull(AppSettings.currentBitmap);
    }

    /** Runs the text composer that the editor started, makes the changes, presses OK and hands its answer back. */
    private void compose(Consumer<TextActivity> changes) {
        // Consumes the text composer intent the editor started. The real TextActivity is built
        // from it, given time with idle, changed by the caller and confirmed with OK.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        ActivityController<TextActivity> controller = Robolectric.buildActivity(TextActivity.class, started.intent).setup();
        ProHelpers.idle(300);
        changes.accept(controller.get());
        controller.get().findViewById(R.id.btn_ok).performClick();
        // The composer's result code and result intent are handed back to the editor. The composer
        // is then destroyed so it does not outlive this call.
        shadowOf(editor).receiveResult(started.intent, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
        controller.destroy();
        ProHelpers.idle(300);
    }

    @Test
    public void textIsAddedRecolouredAndReEdited() {
        click(editor, R.id.Op_text);
        // A one-element array lets the lambda hand back the plate colour, because a lambda cannot
        // assign a local variable of the enclosing method.
        int[] plate = new int[1];
        compose(composer -> {
            composer.editText.setText("Bars 42");
            tapItem(composer.fontRecyclerView, 1);
            composer.findViewById(R.id.backgroundimg).performClick();
            tapItem((RecyclerView) composer.findViewById(R.id.color_listview3), 3);
            composer.backgroundAlphaSeekBar.setProgress(170);
            plate[0] = composer.backgroundColor;
        });
        TextSticker text = (TextSticker) editor.binding.scaleLayout.getChildAt(0);
        assertEquals("Bars 42", text.getTextInfo().text);
        assertEquals(View.VISIBLE, editor.binding.texteditorLL.getVisibility());
        // Releasing at the right edge of the text colour picker gives the last rainbow colour;
        // clearing gives the first.
        touch(editor.textColorPicker, MotionEvent.ACTION_UP, editor.textColorPicker.getWidth() - 1, 5);
        assertEquals(editor.rainbow3Colors[editor.rainbow3Colors.length - 1], text.getTextInfo().textColor);
        click(editor, R.id.cleartextColorFilter);
        assertEquals(editor.rainbow3Colors[0], text.getTextInfo().textColor);

        // OK without changes gives the font and the plate back as they were
        text.listener.onEdit(text);
        compose(composer -> composer.findViewById(R.id.backgroundimg).performClick());
        TextInfo info = ((TextSticker) editor.binding.scaleLayout.getChildAt(0)).getTextInfo();
        // Editing replaces the text sticker in place, so the layer still holds a single child.
        assertEquals(1, editor.binding.scaleLayout.getChildCount());
        assertEquals("Bars 42", info.text);
        assertEquals(TextActivity.fontList.get(1).path, info.fontName);
        assertEquals(plate[0], info.bgColor);
        assertEquals(170, info.bgAlpha);
        text.listener.onEdit(text);
        // Pattern 3 becomes background "ptn3", and it survives the next edit, which changes only
        // the wording.
        compose(composer -> composer.onPatternSelected(3));
        text.listener.onEdit(text);
        compose(composer -> composer.editText.setText("World"));
        info = ((TextSticker) editor.binding.scaleLayout.getChildAt(0)).getTextInfo();
        assertEquals("World", info.text);
        assertEquals("ptn3", info.bgDrawable);
        assertEquals(TextActivity.fontList.get(1).path, info.fontName);

        click(editor, R.id.textBGeditorTV);
        editor.binding.textsnavseek.setProgress(120);
        // The background seek bar sets the text sticker's background alpha directly, 120 to 120.
        assertEquals(120, text.getBgAlpha());
        click(editor, R.id.Op_text);
        // A cancelled new-text composer adds nothing to the layer.
        answer(editor, Activity.RESULT_CANCELED, null);
        assertEquals(1, editor.binding.scaleLayout.getChildCount());
    }

    @Test
    public void cropReplacesThePhoto() {
        click(editor, R.id.Op_crop);
        // Crop hands the current photo to the crop screen through currentBitmap.
        assertSame(editor.photoBitmap, AppSettings.currentBitmap);
        // what the crop screen does when its frame is moved to the top half
        AppSettings.cropEnabled = false;
        // Plays the crop screen by leaving only a 200x100 top part. After the OK result, the photo
        // is 100 high, its ratio is 200 / 100 = 2.0, and currentBitmap is cleared.
        AppSettings.currentBitmap = Bitmap.createBitmap(AppSettings.currentBitmap, 0, 0, 200, 100);
        answer(editor, Activity.RESULT_OK, null);
        assertEquals(100, editor.photoBitmap.getHeight());
        assertEquals(2.0f, editor.binding.mainRenderedGLPhoto.imageRatio, 0.001f);
        assertNull(AppSettings.currentBitmap);
    }

    @Test
    public void changedPhotoGoesThroughTheCropScreen() throws Exception {
        click(editor, R.id.Op_changeimage);
        answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("other.png", 250, 150, Color.GREEN))));
        // The picked 250x150 photo goes through the crop screen and comes out 150 wide. It also
        // becomes the bitmap the render view filters.
        ProHelpers.crop(editor);
        assertEquals(150, editor.photoBitmap.getWidth());
        assertSame(editor.photoBitmap, editor.binding.mainRenderedGLPhoto.filteredImage.currentBitmap);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesThePngAndOpensSaveActivity() throws Exception {
        click(editor, R.id.saveImage);
        // Saving runs in the background, so the test waits until a screen has been started before
        // checking that it is SaveActivity.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(SaveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(AppSettings.savedImagePath)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertNotNull(saved);
        // The saved PNG is as wide as the save layout. Its centre pixel carries the asserted photo
        // colour.
        assertEquals(editor.binding.mainsavelayout.getLayoutParams().width, saved.getWidth());
        assertEquals(Color.rgb(40, 120, 200), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void goProOpensTheStoreWhichLeavesTheAppUnpaid() {
        click(editor, R.id.stickerscount);
        // Go Pro starts BuyActivity. An OK answer from it still leaves the pro badge showing.
        Intent buy = answer(editor, Activity.RESULT_OK, null);
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(View.VISIBLE, editor.binding.stickerscount.getVisibility());
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        click(editor, R.id.Op_filter);
        // With a panel open, back only closes the panel and returns to the operation bar.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.binding.opLayout.getVisibility());
        click(editor, R.id.backedit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button on the leave dialog keeps the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProHelpers.idle(100);
        // The positive button finishes the editor, and the test checks this after a short idle.
        assertTrue(editor.isFinishing());
    }
}
