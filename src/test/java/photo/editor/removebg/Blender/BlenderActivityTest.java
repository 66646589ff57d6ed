/*
 * Robolectric tests, with native graphics, of the blender screen, opened from the home screen on a
 * test photo through a helper. The setup resets the static background list and selection, starts
 * the resource server, and waits until six backgrounds are listed and one is drawn. Small helpers
 * read a layer, the selected layer's number from the status text, and a background pixel once its
 * fade has run. The tests check layers, panels, touch gestures, the composite and the saved PNG.
 */
package photo.editor.removebg.Blender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.EraserHelpers.drag;
import static testutil.EraserHelpers.shot;
import static testutil.ProHelpers.tapItem;
import static testutil.ResourceServerHelper.waitUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.BackgroundAdapter;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;
import resourceserver.ResourceServer;
import testutil.AppFlow;
import testutil.BlendHelpers;
import testutil.HomeHelpers;
import testutil.ResourceServerHelper;
import utils.AppSettings;

/** The blender opened from the home screen on a photo, red left and blue right, 200 x 200 after the crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderActivityTest {
    private static final int BG1 = 0xFF4285F4;
    private ResourceServer server;
    private BlenderActivity a;

    @Before
    public void open() throws Exception {
        server = ResourceServerHelper.start();
        // Both are static, so a previous test's background list or selection would otherwise carry
        // over.
        BlenderActivity.imageItems = null;
        BackgroundAdapter.selectedIndex = 0;
        a = BlendHelpers.open(R.id.blenderTool, BlenderActivity.class);
        // The six backgrounds are the bundled ones followed by those fetched from the server, so
        // this wait covers the network load as well as the first draw.
        waitUntil(() -> BlenderActivity.imageItems.size() == 6 && a.backgroundImageView.getDrawable() != null);
        HomeHelpers.idle(500);
    }

    @After
    public void stop() {
        ResourceServerHelper.stop(server);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        HomeHelpers.idle(300);
    }

    private View layer(int i) {
        return a.stickerLayout.getChildAt(i);
    }

    /**
     * Keeps only the digits of the status text, so "Image No (2) Is Selected !!" gives 2.
     */
    private int status() {
        return Integer.parseInt(a.selectedStatusText.getText().toString().replaceAll("\\D", ""));
    }

    /** A corner pixel of the view once its cross-fade has run. */
    private static int shown(View view) {
        // The first shot's bitmap is thrown away; only the one taken after the half-second idle is
        // read.
        shot(view);
        HomeHelpers.idle(500);
        return shot(view).getPixel(3, 3);
    }

    @Test
    public void opensThePhotoOverTheFirstOfTheBundledThenFetchedBackgrounds() {
        assertEquals(1, a.stickerLayout.getChildCount());
        assertEquals(1, layer(0).getId());
        assertEquals("Image No (1) Is Selected !!", a.selectedStatusText.getText().toString());
        // The photo layer keeps its 200-pixel width after the crop, and the shared currentBitmap
        // has been cleared once taken.
        assertEquals(200, ((android.graphics.drawable.BitmapDrawable) ((ImageView) layer(0)).getDrawable()).getBitmap().getWidth());
        assertNull(AppSettings.currentBitmap);
        assertEquals(View.VISIBLE, a.alphaLayout.getVisibility());
        assertEquals(6, a.effectAdapter.getItemCount());
        assertEquals("bgs/bg_1.png", BlenderActivity.imageItems.get(0).path);
        // Item 0 is a bundled asset path and item 5 is a full URL on the test server.
        assertEquals(server.getBaseUrl() + "backgrounds/bg_6.png", BlenderActivity.imageItems.get(5).path);
        assertEquals(BG1, shown(a.backgroundImageView));
    }

    @Test
    public void panelsAndChoosingABackground() {
        click(R.id.backimg);
        assertEquals(View.GONE, a.backgroundLayout.getVisibility());
        click(R.id.downRL);
        assertEquals(View.GONE, a.mainOptionLayout.getVisibility());
        click(R.id.backimg);
        assertEquals(View.VISIBLE, a.backgroundLayout.getVisibility());
        assertEquals("Change Background", a.TVoption.getText().toString());
        tapItem(a.backgroundRecycler, 1);
        assertEquals(1, BackgroundAdapter.selectedIndex);
        // Row 1's selection is stored at once, but row 3 loads in the background, so the test
        // waits for currentIndex and for loading to clear before reading the colour.
        tapItem(a.backgroundRecycler, 3);
        waitUntil(() -> a.currentIndex == 3);
        HomeHelpers.idle(500);
        assertFalse(a.loading);
        assertEquals(0xFF8E24AA, shown(a.backgroundImageView));
        click(R.id.blender);
        assertEquals(View.VISIBLE, a.alphaLayout.getVisibility());
        assertEquals(View.GONE, a.backgroundLayout.getVisibility());
    }

    @Test
    public void ownBackgroundFromTheGallery() throws Exception {
        click(R.id.picbg);
        // A 100 x 200 gallery picture with a red left half becomes the background. The layout
        // takes its 1:2 shape and is centred, so the corner pixel shows red.
        AppFlow.answer(a, new Intent().setData(AppFlow.galleryImage(HomeHelpers.halves(100, 200))));
        assertTrue(a.layoutCentered);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) a.mainLayout.getLayoutParams();
        assertEquals(p.width * 2, p.height, 1);
        assertEquals(Color.RED, shown(a.backgroundImageView));
        // Choosing a listed background again brings the layout width back to MATCH_PARENT, -1.
        a.onBackgroundSelected(0);
        assertEquals(-1, a.mainLayout.getLayoutParams().width);
        assertFalse(a.layoutCentered);
    }

    @Test
    public void anotherPhotoBecomesALayerScaledToTheScreen() throws Exception {
        click(R.id.picimage);
        // A second photo, 640 wide, is added as layer 2 and selected, and the test expects it
        // scaled down to 320 wide.
        AppFlow.answer(a, new Intent().setData(AppFlow.galleryImage(HomeHelpers.halves(640, 100))));
        assertEquals(2, a.stickerLayout.getChildCount());
        assertEquals(2, status());
        assertEquals(320, a.currentItem.bitmap.getWidth());
    }

    @Test
    public void touchSelectsMovesScalesAndTurnsALayer() {
        // A duplicate is made first so that two layers overlap; the drag on the first layer must
        // also select it, shown as 1 in the status.
        click(R.id.imageDuplicate);
        View first = layer(0);
        drag(first, 10f, 10f, 40f, 30f);
        assertEquals(1, status());
        assertEquals(30f, first.getTranslationX(), 0.5f);
        assertEquals(20f, first.getTranslationY(), 0.5f);
        // Read as two fingers starting at (50, 100) and (150, 100) and ending at (100, 50) and
        // (100, 250), the gap grows from 100 to 200 and turns from horizontal to vertical, giving
        // scale 2 and a 90-degree turn.
        BlendHelpers.twoFingers(first, 50f, 100f, 150f, 100f, 100f, 50f, 100f, 250f);
        assertEquals(2f, first.getScaleX(), 0.01f);
        assertEquals(90f, first.getRotation(), 0.5f);
    }

    @Test
    public void opacityAndEdgeBlurOfTheCurrentLayer() {
        a.alphaBar.setProgress(100);
        // The blur fades only the layer's edges: a pixel 2 in from the left drops below alpha 100
        // while the centre stays opaque, and the unblurred original is kept aside.
        a.blurBar.setProgress(50);
        assertEquals(100, ((ImageView) layer(0)).getImageAlpha());
        Bitmap faded = a.currentItem.bitmap;
        assertTrue(Color.alpha(faded.getPixel(2, 100)) < 100);
        assertEquals(255, Color.alpha(faded.getPixel(100, 100)));
        assertEquals(255, Color.alpha(a.currentItem.original.getPixel(2, 100)));
        click(R.id.imageDuplicate);
        a.alphaBar.setProgress(255);
        // Touching the first layer again reloads its own opacity and blur into the bars, so these
        // settings are kept per layer.
        drag(layer(0), 5f, 5f);
        assertEquals(100, a.alphaBar.getProgress());
        assertEquals(50, a.blurBar.getProgress());
    }

    @Test
    public void duplicateAndDeleteLayers() {
        Bitmap photo = a.currentItem.bitmap;
        click(R.id.imageDuplicate);
        assertEquals(2, a.stickerLayout.getChildCount());
        assertEquals(2, status());
        // The duplicate holds the very same bitmap object as the layer it came from.
        assertSame(photo, a.currentItem.bitmap);
        click(R.id.imageDelete);
        assertEquals(1, a.stickerLayout.getChildCount());
        assertEquals(1, status());
        click(R.id.imageDelete);
        assertEquals(0, a.stickerLayout.getChildCount());
        click(R.id.imageDuplicate);
        assertEquals("There Is nothing To Duplicate", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.stickerLayout.getChildCount());
    }

    @Test
    public void doneHandsTheCompositeToTheEditor() {
        click(R.id.done);
        // Done marks the face screen as returning from an editor, hands the composite over through
        // currentBitmap and opens the pro editor, which must hold that same bitmap.
        assertTrue(FaceActivity.returningFromEditor);
        Bitmap out = AppSettings.currentBitmap;
        assertEquals(a.mainLayout.getWidth(), out.getWidth());
        assertEquals(BG1, out.getPixel(3, 3));
        // The photo is centred, so 50 pixels left of centre falls on its red half.
        assertEquals(Color.RED, out.getPixel(out.getWidth() / 2 - 50, out.getHeight() / 2));
        assertSame(out, HomeHelpers.follow(a, ProPhotoEditing.class).photoBitmap);
    }

    @Test
    public void saveWritesThePngAndOpensSaveActivity() throws Exception {
        click(R.id.save);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        Bitmap png = BlendHelpers.readPng(AppSettings.savedImagePath);
        assertEquals(a.mainLayout.getHeight(), png.getHeight());
        int cx = png.getWidth() / 2;
        int cy = png.getHeight() / 2;
        // The centred 200-pixel photo spans 100 pixels either side of centre, so cx + 50 falls on
        // its blue half and cx + 110 on the background.
        assertEquals(Color.BLUE, png.getPixel(cx + 50, cy));
        assertEquals(BG1, png.getPixel(cx + 110, cy));
    }

    @Test
    public void backClosesThePanelsThenAsksBeforeLeaving() {
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The first back only closes the options panel and shows no dialog; the second back asks
        // first, and only the positive answer finishes the screen.
        click(R.id.back);
        assertEquals(View.GONE, a.mainOptionLayout.getVisibility());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        click(R.id.back);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeHelpers.idle(100);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeHelpers.idle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOkOfRequest248IsPassedUp() {
        // A canceled result of request 248 is ignored, while an OK one is passed up as this
        // screen's own OK result and ends it.
        a.onActivityResult(248, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        a.onActivityResult(248, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
