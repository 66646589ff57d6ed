/*
 * Robolectric tests for the face sticker editor: the photo handed over from the crop screen, the
 * sticker pack list, pack downloads from a local resource server, sticker placement, tinting,
 * panels, saving and leaving. Each test gets a fresh server and stops it afterwards, so download
 * tests run against a live local address. openWithPacks opens the editor with two bundled packs
 * and two fetched ones. The tests then read ProPhotoEditing.stickers, the adapters' static
 * selections and AppSettings to check where state went. Some steps run in the background, so tests
 * wait on isDownloading or the progress layout before they assert.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.FaceHelpers.openFace;
import static testutil.FaceHelpers.openWithPacks;
import static testutil.ProHelpers.click;
import static testutil.ProHelpers.tapItem;
import static testutil.ProHelpers.touch;
import static testutil.ResourceServerHelper.waitUntil;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import adapters.StickerCategoryAdapter;
import adapters.StickerItemAdapter;
import photo.editor.remove.bg.erase.edit.R;
import resourceserver.ResourceServer;
import sticker.StickerView;
import testutil.HomeHelpers;
import testutil.ProHelpers;
import testutil.ResourceServerHelper;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {
    /**
     * The resource server for the current test; it serves the fetched packs and their files.
     */
    private ResourceServer server;

    @Before
    public void startServer() throws Exception {
        server = ResourceServerHelper.start();
    }

    @After
    public void stopServer() {
        ResourceServerHelper.stop(server);
    }

    /** A 300 x 200 photo, red on the left, blue on the right; the crop screen keeps its middle 200 x 200. */
    private static Bitmap photo() {
        return HomeHelpers.halves(300, 200);
    }

    /**
     * Taps a pack and then a sticker in it, and returns the last child of the sticker layout,
     * which is the sticker just added.
     */
    private static StickerView addSticker(FaceActivity face, int pack, int sticker) {
        tapItem(face.packRecyclerView, pack);
        tapItem(face.stickerRecyclerView, sticker);
        return (StickerView) face.stickerLayout.getChildAt(face.stickerLayout.getChildCount() - 1);
    }

    /** Taps colour cell {@code cell} of a colour strip. */
    private static int tapColor(View picker, int[] colors, int cell) {
        // Aims at the centre of the cell: with 7 colours across 700 pixels, cell 3 gives (3 + 0.5)
        // * 700 / 7 = 350. The y of 5 keeps the touch inside the strip.
        float x = (cell + 0.5f) * picker.getWidth() / colors.length;
        touch(picker, MotionEvent.ACTION_DOWN, x, 5);
        touch(picker, MotionEvent.ACTION_UP, x, 5);
        // Returns the colour in that cell so that callers can compare it with the tinted result.
        return colors[cell];
    }

    @Test
    public void opensOnThePhotoTheCropScreenHandsOver() {
        FaceActivity face = openFace(photo()).get();
        Bitmap shown = ((BitmapDrawable) face.mainImageView.getDrawable()).getBitmap();
        // The 300 x 200 photo arrives as its middle 200 x 200 square, and the frame layout is
        // sized to that width.
        assertEquals(200, shown.getWidth());
        assertNull(AppSettings.currentBitmap);
        assertEquals(View.GONE, face.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, face.mainFooter.getVisibility());
        assertEquals(200, face.mainFrameLayout.getLayoutParams().width);

        // Only create runs, and that is enough for an editor with no picture to finish and show
        // its toast.
        Activity empty = Robolectric.buildActivity(FaceActivity.class).create().get();
        assertTrue(empty.isFinishing());
        assertEquals("Can not Handle This Image Please Choose Another One !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packListHoldsTheBundledPacksThenTheFetchedOnes() {
        FaceActivity face = openWithPacks(photo());
        // Two bundled packs plus two fetched from the server give four entries. Bundled ones come
        // first, named by asset path; fetched ones are named by title and linked under the
        // server's base URL.
        assertEquals(2, AppSettings.localPackCount);
        assertEquals(4, face.packAdapter.getItemCount());
        assertEquals("stickers2/hearts", ProPhotoEditing.stickers.get(0).name);
        assertEquals("Bubbles", ProPhotoEditing.stickers.get(2).name);
        assertTrue(ProPhotoEditing.stickers.get(3).link.startsWith(server.getBaseUrl()));
    }

    @Test
    public void pickingAPackShowsItsStickersOrItsDownloadCard() {
        FaceActivity face = openWithPacks(photo());
        // Pack 1 is bundled, so its stickers show at once, one grid item per sticker path.
        tapItem(face.packRecyclerView, 1);
        assertEquals(1, StickerCategoryAdapter.selectedIndex);
        assertEquals(View.VISIBLE, face.stickerRecyclerView.getVisibility());
        assertEquals(ProPhotoEditing.stickers.get(1).stickerPaths.size(), face.stickerRecyclerView.getAdapter().getItemCount());

        // Pack 3 is fetched and not yet downloaded, so the download card with its title takes the
        // place of the grid.
        tapItem(face.packRecyclerView, 3);
        assertEquals(View.VISIBLE, face.downloadLayout.getVisibility());
        assertEquals(View.GONE, face.stickerRecyclerView.getVisibility());
        assertEquals("Leaves", face.packInfoText.getText().toString());
        assertEquals("Download", face.downloadButton.getText().toString());
    }

    @Test
    public void downloadsAPackOrCancelsIt() {
        FaceActivity face = openWithPacks(photo());
        tapItem(face.packRecyclerView, 2);
        face.findViewById(R.id.downloadstickers).performClick();
        assertEquals("Cancel", face.downloadButton.getText().toString());
        // Pausing and resuming mid-download should neither stop the download nor lose its state.
        Instrumentation host = InstrumentationRegistry.getInstrumentation(); // away and back while it runs
        host.callActivityOnPause(face);
        host.callActivityOnResume(face);
        // Tapping another pack while a download runs is refused with the wait toast.
        tapItem(face.packRecyclerView, 3);
        assertEquals("Please Wait For a Sec!", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !face.isDownloading);
        assertEquals(View.VISIBLE, face.stickerRecyclerView.getVisibility());
        // A finished pack is unpacked under stickersDir in a folder named after its title, with an
        // info.json file and sticker files at the paths now listed for it.
        File bubbles = new File(face.stickersDir, "Bubbles");
        assertTrue(new File(bubbles, "info.json").exists());
        assertEquals(ProPhotoEditing.stickers.get(2).stickerPaths.size(), face.stickerRecyclerView.getAdapter().getItemCount());
        assertTrue(new File(ProPhotoEditing.stickers.get(2).stickerPaths.get(0)).exists());

        tapItem(face.packRecyclerView, 3);
        face.findViewById(R.id.downloadstickers).performClick();
        // A second click on the running download cancels it, and the button returns to Download.
        face.findViewById(R.id.downloadstickers).performClick();
        assertEquals("Download", face.downloadButton.getText().toString());
        // The wait gives a cancelled download time to stop, and no info.json may be left for the
        // pack.
        ProHelpers.idle(1000);
        assertFalse(face.isDownloading);
        assertEquals(View.VISIBLE, face.downloadLayout.getVisibility());
        assertFalse(new File(face.stickersDir, "Leaves/info.json").exists());

        // With the server stopped, a new download fails, shows the failure toast and resets the
        // button.
        server.stop();
        face.findViewById(R.id.downloadstickers).performClick();
        waitUntil(() -> !face.isDownloading);
        assertEquals("Downloading Failed!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", face.downloadButton.getText().toString());
    }

    @Test
    public void tappingAStickerPutsItOnThePhoto() {
        FaceActivity face = openWithPacks(photo());
        StickerView first = addSticker(face, 0, 1);
        // Bundled stickers are loaded from the app's assets, tagged STICKER2 and placed at x = 30.
        assertEquals("file:///android_asset/" + ProPhotoEditing.stickers.get(0).stickerPaths.get(1), first.getComponentInfo().resourcePath);
        assertEquals("STICKER2", first.getComponentInfo().type);
        assertEquals(30, first.getComponentInfo().posX);
        assertEquals(View.VISIBLE, face.stickerEditPanel.getVisibility());
        assertEquals(View.GONE, face.stickerPanel.getVisibility());

        // Adding a second sticker keeps the first one, and the newest sticker becomes the selected
        // view.
        click(face, R.id.addmorestickers);
        StickerView second = addSticker(face, 1, 0);
        assertEquals(2, face.stickerLayout.getChildCount());
        assertEquals(second, face.selectedView);
    }

    @Test
    public void hueAndOpacityBarsChangeTheSelectedSticker() {
        FaceActivity face = openWithPacks(photo());
        StickerView sticker = addSticker(face, 0, 0);
        // Both bars act on the selected sticker, here the only one, and their values are kept on
        // it.
        face.hueSeekBar.setProgress(90);
        face.alphaSeekBar.setProgress(120);
        assertEquals(90, sticker.getHueProg());
        assertEquals(120, sticker.getAlphaProg());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourStripTintsTheStickerAndClearRemovesTheTint() {
        FaceActivity face = openWithPacks(photo());
        StickerView sticker = addSticker(face, 0, 0);
        // The centre pixel of the composed frame is read before any tint, so it can be compared
        // once the tint is cleared.
        int plain = ProPhotoEditing.captureLayout(face.mainFrameLayout).getPixel(100, 100);
        face.hueSeekBar.setProgress(40);
        // Picking a colour resets the hue bar's effect to 0. The centre pixel then shows the
        // chosen colour fully opaque.
        int tint = tapColor(face.stickerColorPicker, face.rainbowColors, 3);
        assertEquals(0, sticker.getHueProg());
        assertEquals(tint | 0xFF000000, ProPhotoEditing.captureLayout(face.mainFrameLayout).getPixel(100, 100));

        // Two clear clicks bring the centre pixel back to its untinted value.
        click(face, R.id.clearColorFilter);
        click(face, R.id.clearColorFilter);
        assertEquals(plain, ProPhotoEditing.captureLayout(face.mainFrameLayout).getPixel(100, 100));
    }

    @Test
    public void panelsOpenOneAtATimeAndBackClosesThemFirst() {
        FaceActivity face = openFace(photo()).get();
        click(face, R.id.Op_sticker_face);
        assertEquals(View.VISIBLE, face.stickerPanel.getVisibility());
        assertEquals(View.INVISIBLE, face.mainFooter.getVisibility());
        click(face, R.id.closesticker);
        assertEquals(View.GONE, face.stickerPanel.getVisibility());
        assertEquals(View.VISIBLE, face.mainFooter.getVisibility());

        click(face, R.id.Op_sticker_face);
        // With a panel open, back only closes the panel and no leave dialog appears.
        face.onBackPressed();
        assertEquals(View.GONE, face.stickerPanel.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void framesPanelShowsItsColourStripAndTintsTheFrame() {
        FaceActivity face = openFace(photo()).get();
        click(face, R.id.Op_sticker_frames);
        assertEquals(View.VISIBLE, face.frameEditPanel.getVisibility());
        assertEquals(View.VISIBLE, face.frameColorPicker.getVisibility());
        // The frames panel's colour strip tints the frame image with a colour filter.
        tapColor(face.frameColorPicker, face.secondaryColors, 1);
        assertNotNull(((ImageView) face.findViewById(R.id.frameIV)).getColorFilter());

        click(face, R.id.Op_sticker_cuteframes);
        assertEquals(View.VISIBLE, face.frameEditPanel.getVisibility());
        // Cute frames use the same edit panel, but the colour strip is hidden with INVISIBLE.
        assertEquals(View.INVISIBLE, face.frameColorPicker.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesThePhotoWithItsStickersAsPngAndOpensSaveActivity() throws Exception {
        FaceActivity face = openWithPacks(photo());
        addSticker(face, 0, 0);
        // The centre pixel with the sticker on it should be found again in the saved file.
        int sticker = ProPhotoEditing.captureLayout(face.mainFrameLayout).getPixel(100, 100);
        // The path is cleared first, so the read below can only find the file this save wrote.
        AppSettings.savedImagePath = null;
        face.findViewById(R.id.saveimage).performClick();
        // Saving runs in the background, and the hidden progress layout marks the end.
        waitUntil(() -> face.progressLayout.getVisibility() == View.GONE);

        byte[] png = Files.readAllBytes(new File(AppSettings.savedImagePath).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(200, saved.getWidth());
        // x = 5 and x = 195 sit in the red and blue halves of the 200-wide picture; x = 100 holds
        // the sticker.
        assertEquals(Color.RED, saved.getPixel(5, 100));
        assertEquals(Color.BLUE, saved.getPixel(195, 100));
        assertEquals(sticker, saved.getPixel(100, 100));
        assertEquals(SaveActivity.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editMoreOpensTheProEditorOnTheComposedPicture() {
        FaceActivity face = openWithPacks(photo());
        addSticker(face, 0, 0);
        click(face, R.id.ediMore);
        // The flag marks the trip to the pro editor, and the composed 200-wide picture waits in
        // AppSettings for it.
        assertTrue(FaceActivity.returningFromEditor);
        assertEquals(200, AppSettings.currentBitmap.getWidth());
        Intent intent = shadowOf(face).getNextStartedActivity();
        ProPhotoEditing editor = Robolectric.buildActivity(ProPhotoEditing.class, intent).setup().get();
        assertFalse(editor.isFinishing());
        // Starting the pro editor clears the flag and takes the composed picture as its photo.
        assertFalse(FaceActivity.returningFromEditor);
        assertEquals(200, editor.photoBitmap.getWidth());
    }

    @Test
    public void backWithNoPanelAsksBeforeLeaving() {
        FaceActivity face = openFace(photo()).get();
        face.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog and keeps the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ProHelpers.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(face.isFinishing());

        // The back button in the editor's own bar asks the same question; the positive answer
        // finishes the editor.
        click(face, R.id.backedit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProHelpers.idle(100);
        assertTrue(face.isFinishing());
    }

    @Test
    public void proEntryOpensThePurchaseScreenAndStaysWhileUnpaid() {
        FaceActivity face = openFace(photo()).get();
        click(face, R.id.stickerscount);
        // The purchase screen is answered with RESULT_CANCELED and no data, so the sticker count
        // stays on screen for a user who has not paid.
        Intent buy = ProHelpers.answer(face, Activity.RESULT_CANCELED, null);
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(View.VISIBLE, face.stickersCountText.getVisibility());
    }

    @Test
    public void resumeRestoresThePackThatPauseReset() {
        ActivityController<FaceActivity> controller = openFace(photo());
        FaceActivity face = controller.get();
        click(face, R.id.Op_sticker_face);
        tapItem(face.packRecyclerView, 1);
        // Pause resets the sticker grid's selection to 0.
        controller.pause();
        assertEquals(0, StickerItemAdapter.selectedIndex);
        // The screen number is cleared so the resume is seen to restore it to 1, along with pack 1
        // in both adapters.
        AppSettings.currentScreen = 0;
        controller.resume();
        assertEquals(1, StickerItemAdapter.selectedIndex);
        assertEquals(1, StickerCategoryAdapter.selectedIndex);
        assertEquals(1, AppSettings.currentScreen);
    }
}
