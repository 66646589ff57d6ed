/*
 * Drives the home screen, MainActivity, under Robolectric by clicking its views and handing
 * results back through the shadow activity. It then checks which screen starts next, what lands in
 * the shared AppSettings and ActivityFlags statics, and which toasts appear. The private helpers
 * chain the usual path: the start button reveals the tools, a tool opens an image-source dialog,
 * the camera or gallery button starts an external activity, and receiveResult delivers its answer.
 * Most tests call grantPermissions before startMain so the tools appear directly. The two
 * permission tests skip it and get the permission dialog instead.
 */
package photo.editor.removebg.activities;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.follow;
import static testutil.HomeHelpers.grantPermissions;
import static testutil.HomeHelpers.halves;
import static testutil.HomeHelpers.idle;
import static testutil.HomeHelpers.installAppFor;
import static testutil.HomeHelpers.startMain;
import static testutil.HomeHelpers.writePng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.removebg.imageblur.BlurActivity;
import state.ActivityFlags;
import testutil.AppFlow;
import testutil.ListenerHelpers;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** "Edit Photo", then the tool: its image-source dialog. */
    private static Dialog pickTool(MainActivity main, int tool) {
        // Permissions must already be granted; otherwise this click shows the permission dialog
        // rather than the tools. The tools only appear after a pause, so idle(400) comes before
        // the tool button is clicked. The latest dialog is then taken to be that tool's source
        // dialog.
        main.findViewById(R.id.startButton).performClick();
        idle(400);
        main.findViewById(tool).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static int tools(MainActivity main) {
        // Visibility of the tools layout; it is GONE until the start button's delay has passed.
        return main.findViewById(R.id.toolsLayout).getVisibility();
    }

    /** The app's screen started next (other apps' pickers skipped), by class name; null when none. */
    private static String started(Activity from) {
        // Drains the started-activity queue in order, skipping implicit intents with no component,
        // such as camera, picker or store intents. Every intent it reads is consumed, so a later
        // call only sees screens started afterwards.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) return intent.getComponent().getClassName();
        }
        return null;
    }

    /** The tool's camera, which writes photo (none when null) into the file it was given. */
    private static void shoot(MainActivity main, int tool, Bitmap photo, int resultCode) throws Exception {
        // The camera intent is removed from the for-result queue. When a photo is given, it is
        // written to currentPhotoPath, the file handed to the camera, before the result arrives,
        // because the result callback reads that file. A null photo leaves the file empty.
        pickTool(main, tool).findViewById(R.id.cameraButton).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        if (photo != null) writePng(new File(main.currentPhotoPath), photo);
        shadowOf(main).receiveResult(camera, resultCode, null);
    }

    private static void pickPhoto(MainActivity main, int tool, Uri photo) {
        pickTool(main, tool).findViewById(R.id.galleryButton).performClick();
        // The gallery result carries only the picked Uri as its data.
        AppFlow.answer(main, new Intent().setData(photo));
    }

    // TaskClickListener 3
    @Test
    public void editPhotoShowsTheToolsAfterAPause() {
        grantPermissions();
        MainActivity main = startMain();
        main.findViewById(R.id.startButton).performClick();
        // adMode is already 2 right at the click, before any idling.
        assertEquals(2, AppSettings.adMode);
        idle(200);
        // The tools stay hidden after the first idle(200) and show after the second, so the delay
        // falls between 200 and 400.
        assertEquals(View.GONE, tools(main));
        idle(200);
        assertEquals(View.VISIBLE, tools(main));
    }

    // CameraOrRateClickListener 0, CameraResultCallback
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoOpensTheCropScreenOrTheEraser() throws Exception {
        ListenerHelpers.forgetFileProviderRoots();
        grantPermissions();
        MainActivity main = startMain();
        // With no app installed for image capture, the camera button starts nothing for a result.
        pickTool(main, R.id.eraserTool).findViewById(R.id.cameraButton).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Registers a handler for ACTION_IMAGE_CAPTURE so the camera intent resolves from here on.
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        Dialog dialog = pickTool(main, R.id.squareTool);
        dialog.findViewById(R.id.cameraButton).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's authority is the package name plus ".provider". While the camera is
        // away, isLaunchingExternal is set and the source dialog is closed.
        assertEquals(main.getPackageName() + ".provider", output.getAuthority());
        assertTrue(ActivityFlags.isLaunchingExternal);
        assertFalse(dialog.isShowing());
        // The camera's output file is filled before the OK result is delivered. Pixel (50, 20)
        // lies in the right half of this 60-wide photo, so the colour read back proves the square
        // tool decoded this exact file into currentBitmap.
        writePng(new File(main.currentPhotoPath), halves(60, 40));
        shadowOf(main).receiveResult(camera, RESULT_OK, null);
        assertFalse(ActivityFlags.isLaunchingExternal);
        assertEquals(CropImageActivitySqurePic.class.getName(), started(main));
        assertEquals(0xFF0000FF, AppSettings.currentBitmap.getPixel(50, 20));
        // The square tool goes through the crop screen and records selectedMode 3.
        assertEquals(3, AppSettings.selectedMode);

        // The eraser tool starts EraserActivity directly and stores the camera file's Uri rather
        // than a decoded bitmap.
        shoot(main, R.id.eraserTool, halves(40, 40), RESULT_OK);
        assertEquals(EraserActivity.class.getName(), started(main));
        assertEquals(Uri.fromFile(new File(main.currentPhotoPath)), AppSettings.selectedUri);

        // No photo is written, so the empty file cannot be decoded and a toast is shown instead of
        // a screen.
        shoot(main, R.id.editorTool, null, RESULT_OK);
        assertEquals("Can't Load This Image Sorry!!", ShadowToast.getTextOfLatestToast());
        // A cancelled camera clears the external-launch flag and starts nothing.
        shoot(main, R.id.faceTool, halves(40, 40), RESULT_CANCELED);
        assertFalse(ActivityFlags.isLaunchingExternal);
        assertNull(started(main));
    }

    // GalleryRateClickListener 0, SingleImageResultCallback
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPhotoOpensTheEraserOrIsOnlyRecordedInMode10() throws Exception {
        grantPermissions();
        MainActivity main = startMain();
        pickTool(main, R.id.eraserTool).findViewById(R.id.galleryButton).performClick();
        // The gallery button asks for any image with ACTION_PICK.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = AppFlow.galleryImage(halves(60, 40));
        shadowOf(main).receiveResult(pick, RESULT_OK, new Intent().setData(photo));
        assertEquals(EraserActivity.class.getName(), started(main));
        assertEquals(photo, AppSettings.selectedUri);
        // Pixel (10, 20) is in the left half of the 60x40 photo, so it shows that image's left
        // colour.
        assertEquals(0xFFFF0000, AppSettings.currentBitmap.getPixel(10, 20));

        // currentBitmap is cleared so the later null check can show that mode 10 decodes nothing.
        AppSettings.currentBitmap = null;
        pickTool(main, R.id.blurTool).findViewById(R.id.galleryButton).performClick();
        // Mode 10 is set after the dialog click but before the answer, so the result callback sees
        // it. In that mode only the Uri string is recorded.
        AppSettings.selectedMode = 10;
        Uri other = AppFlow.galleryImage(halves(30, 30));
        AppFlow.answer(main, new Intent().setData(other));
        assertEquals(other.toString(), AppSettings.selectedUriString);
        assertNull(AppSettings.currentBitmap);

        // A file Uri that does not exist gives the not-found toast.
        pickPhoto(main, R.id.blurTool, Uri.fromFile(new File(main.getCacheDir(), "gone.png")));
        assertEquals("Image Not Found Please Select Another One !!", ShadowToast.getTextOfLatestToast());
        // A text file named .png exists but fails to decode, which gives a different toast from
        // the missing file.
        File text = new File(main.getCacheDir(), "notes.png");
        try (FileWriter out = new FileWriter(text)) {
            out.write("not a picture");
        }
        pickPhoto(main, R.id.blurTool, Uri.fromFile(text));
        assertEquals("Can't Load This Image Sorry!!", ShadowToast.getTextOfLatestToast());
        // None of the three gallery results above started a screen.
        assertNull(started(main));
    }

    // OptionClickListener 3; a cancelled collage pick
    @Test
    public void collageAsksForUpToNinePhotos() {
        grantPermissions();
        MainActivity main = startMain();
        main.findViewById(R.id.collageButton).performClick();
        // The collection button sets adMode 4 at once and starts the multi-photo picker only after
        // the pause.
        assertEquals(4, AppSettings.adMode);
        idle(400);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        // The picker uses ACTION_PICK_IMAGES and caps the selection at 9 photos.
        assertEquals(9, pick.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
        shadowOf(main).receiveResult(pick, RESULT_CANCELED, null);
        assertFalse(ActivityFlags.isLaunchingExternal);
        assertNull(started(main));
    }

    // MultiImageResultCallback
    @Test
    public void pickedPhotosGoToTheCollageWithTheirCount() throws Exception {
        // Two picked photos give layoutFamily 0 and puzzleType 2. Each picked image is recorded as
        // a path to a file that is not empty.
        MainActivity main = AppFlow.pickCollage(halves(8, 8), halves(6, 8));
        assertEquals(CollageMakerActivity.class.getName(), started(main));
        assertEquals(2, CollageMakerActivity.pickedImages.size());
        assertTrue(new File(CollageMakerActivity.pickedImages.get(1)).length() > 0);
        assertEquals(0, CollageMakerActivity.layoutFamily);
        assertEquals(2, CollageMakerActivity.puzzleType);
        Bitmap photo = halves(8, 8);
        // The same Bitmap passed four times still counts as four photos, giving layoutFamily 1 and
        // puzzleType 4.
        AppFlow.pickCollage(photo, photo, photo, photo);
        assertEquals(4, CollageMakerActivity.pickedImages.size());
        assertEquals(1, CollageMakerActivity.layoutFamily);
        assertEquals(4, CollageMakerActivity.puzzleType);
    }

    // each editor opens from home as a user reaches it
    @Test
    public void everyToolOpensItsEditor() throws Exception {
        // tools and editors are parallel arrays: the editor at index i is the screen expected from
        // the tool at index i.
        int[] tools = {R.id.faceTool, R.id.editorTool, R.id.squareTool, R.id.scrapbookTool, R.id.blenderTool, R.id.blurTool};
        Class<?>[] editors = {FaceActivity.class, ProPhotoEditing.class, SqurepicActivity.class,
                ScrapbookActivity.class, BlenderActivity.class, BlurActivity.class};
        for (int i = 0; i < tools.length; i++) {
            assertFalse(AppFlow.open(tools[i], halves(90, 60), editors[i].asSubclass(Activity.class)).isFinishing());
        }
        // The eraser and the collage do not go through AppFlow.open. They are reached by following
        // the screen their pick starts.
        assertFalse(follow(AppFlow.pick(R.id.eraserTool, halves(90, 60)), EraserActivity.class).isFinishing());
        assertFalse(follow(AppFlow.pickCollage(halves(90, 60), halves(60, 90)), CollageMakerActivity.class).isFinishing());
    }

    @Test
    public void grantedPermissionsContinueTheTool() {
        // Permissions are not granted here, so the start button leads to the permission dialog
        // instead of the tools.
        MainActivity main = startMain();
        main.findViewById(R.id.startButton).performClick();
        idle(400);
        assertTrue(main.permissionDialog.isShowing());
        main.permissionDialog.findViewById(R.id.allowButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Allow requests the permissions with request code 258 and closes the dialog.
        assertEquals(258, request.requestCode);
        assertFalse(main.permissionDialog.isShowing());

        // One denied entry out of three is enough to keep the tools hidden.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(258, request.requestedPermissions, denied);
        assertEquals(View.GONE, tools(main));

        grantPermissions();
        // The grant is given first, then a result of all zeros, which is PERMISSION_GRANTED for
        // each entry. This continues to the tools.
        main.onRequestPermissionsResult(258, request.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(View.VISIBLE, tools(main));
    }

    @Test
    public void deniedPermissionsExplainAndStay() {
        MainActivity main = startMain();
        main.findViewById(R.id.collageButton).performClick();
        idle(400);
        // Deny shows the explanation toast, closes the dialog and never starts the picker.
        main.permissionDialog.findViewById(R.id.denyButton).performClick();
        assertEquals("Without Storage Permission We Can Not Serve Our Service In Your SmartPhone :( !!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.permissionDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    // TaskClickListener 4
    @Test
    public void closeButtonsOnlyCloseTheDialogs() {
        grantPermissions();
        MainActivity main = startMain();
        Dialog source = pickTool(main, R.id.faceTool);
        // The close button on the source dialog only dismisses it.
        source.findViewById(R.id.closeButton).performClick();
        assertFalse(source.isShowing());
        main.findViewById(R.id.rateButton).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.closeButton).performClick();
        assertFalse(rate.isShowing());
        // idle(0) runs work that is already queued before the rate button's visibility is checked;
        // closing the rate dialog leaves the button visible and starts nothing.
        idle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rateButton).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(started(main));
    }

    @Test
    public void rateOpensTheStoreAndIsRemembered() {
        MainActivity main = startMain();
        main.findViewById(R.id.rateButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rateNowButton).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Rate Now opens the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        idle(0);
        assertEquals(View.GONE, main.findViewById(R.id.rateButton).getVisibility());
        // A new MainActivity also hides the rate button, so the rated state outlives the first
        // activity.
        assertEquals(View.GONE, startMain().findViewById(R.id.rateButton).getVisibility());
    }

    @Test
    public void feedbackThanksAndCountsAsRated() {
        MainActivity main = startMain();
        main.findViewById(R.id.rateButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedbackButton).performClick();
        assertEquals("Thank You For Your Honest Feedback!!", ShadowToast.getTextOfLatestToast());
        // Feedback marks the app as rated without opening the store.
        assertTrue(main.rateStatusHelper.isRated());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // HideOverlayRunnable, MultiActionClickListener 4
    @Test
    public void startUpOverlayGoesOnATapOrAfterASecond() {
        int notTouchable = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Built directly rather than with startMain. While the loading overlay is up, the window
        // carries FLAG_NOT_TOUCHABLE.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(notTouchable, main.getWindow().getAttributes().flags & notTouchable);
        // A tap on the overlay hides it and clears the not-touchable flag at once.
        main.loadingBar.performClick();
        assertEquals(View.GONE, main.loadingBar.getVisibility());
        assertEquals(0, main.getWindow().getAttributes().flags & notTouchable);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.loadingBar.getVisibility());
        // Without a tap, the overlay hides after idle(1000) and the flag is cleared as well.
        idle(1000);
        assertEquals(View.GONE, main.loadingBar.getVisibility());
        assertEquals(0, main.getWindow().getAttributes().flags & notTouchable);
    }

    // ToolClickListener 4, MenuClickListener 5
    @Test
    public void moreAppsButtonsOnlyToast() {
        MainActivity main = startMain();
        main.findViewById(R.id.topAppsButton).performClick();
        assertEquals("Intent For First Apps With More Apps", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.newAppsButton).performClick();
        assertEquals("Intent For New Apps With More Apps", ShadowToast.getTextOfLatestToast());
        // Both more-apps buttons only show a toast; neither starts a screen.
        assertNull(started(main));
    }

    @Test
    public void proAndSettingsOpenTheirScreens() {
        MainActivity main = startMain();
        main.findViewById(R.id.proButton).performClick();
        // The pro button and the settings button each start their own screen.
        follow(main, BuyActivity.class);
        main.findViewById(R.id.settingsButton).performClick();
        follow(main, Settings.class);
    }
}
