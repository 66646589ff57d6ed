package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Issue2Helpers.follow;
import static testutil.Issue2Helpers.grantPermissions;
import static testutil.Issue2Helpers.idle;
import static testutil.Issue2Helpers.installAppFor;
import static testutil.Issue2Helpers.startMain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.FPEHomeProductsAsAds.Activities.ExitAdAppsActivity;
import state.ActivityFlags;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Dialog pickTool(MainActivity main, int tool) {
        new MainActivity.PermissionStartTask(main).run();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolsLayout).getVisibility());
        main.findViewById(tool).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cameraWritesIntoAProviderFileOnlyWhenACameraAppExists() {
        grantPermissions();
        MainActivity main = startMain();
        pickTool(main, R.id.eraserTool).findViewById(R.id.cameraButton).performClick();
        assertEquals(7, AppSettings.selectedMode);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE);
        Dialog dialog = pickTool(main, R.id.squareTool);
        dialog.findViewById(R.id.cameraButton).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(main.getPackageName() + ".provider", output.getAuthority());
        assertTrue(new File(main.currentPhotoPath).exists());
        assertTrue(ActivityFlags.isLaunchingExternal);
        assertFalse(dialog.isShowing());
        assertEquals(3, AppSettings.selectedMode);
    }

    @Test
    public void galleryAsksForOneImage() {
        grantPermissions();
        MainActivity main = startMain();
        pickTool(main, R.id.editorTool).findViewById(R.id.galleryButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(2, AppSettings.selectedMode);
    }

    @Test
    public void grantedPermissionsContinueTheTool() {
        MainActivity main = startMain();
        new MainActivity.PermissionStartTask(main).run();
        assertTrue(main.permissionDialog.isShowing());
        main.permissionDialog.findViewById(R.id.allowButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(258, request.requestCode);
        assertFalse(main.permissionDialog.isShowing());

        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(258, request.requestedPermissions, denied);
        assertEquals(View.GONE, main.findViewById(R.id.toolsLayout).getVisibility());

        grantPermissions();
        main.onRequestPermissionsResult(258, request.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolsLayout).getVisibility());
    }

    @Test
    public void deniedPermissionsExplainAndStay() {
        MainActivity main = startMain();
        new MainActivity.PermissionResumeTask(main).run();
        main.permissionDialog.findViewById(R.id.denyButton).performClick();
        assertEquals("Without Storage Permission We Can Not Serve Our Service In Your SmartPhone :( !!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.permissionDialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void rateOpensTheStoreAndIsRemembered() {
        MainActivity main = startMain();
        main.findViewById(R.id.rateButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rateNowButton).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        idle(0);
        assertEquals(View.GONE, main.findViewById(R.id.rateButton).getVisibility());
        assertEquals(View.GONE, startMain().findViewById(R.id.rateButton).getVisibility());
    }

    @Test
    public void feedbackThanksAndCountsAsRated() {
        MainActivity main = startMain();
        main.findViewById(R.id.rateButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedbackButton).performClick();
        assertEquals("Thank You For Your Honest Feedback!!", ShadowToast.getTextOfLatestToast());
        assertTrue(main.rateStatusHelper.isRated());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void startUpOverlayHoldsTouchesForASecond() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int notTouchable = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        assertEquals(View.VISIBLE, main.loadingBar.getVisibility());
        assertEquals(notTouchable, main.getWindow().getAttributes().flags & notTouchable);
        idle(1000);
        assertEquals(View.GONE, main.loadingBar.getVisibility());
        assertEquals(0, main.getWindow().getAttributes().flags & notTouchable);
    }

    @Test
    public void proSettingsAndBackOpenTheirScreens() {
        MainActivity main = startMain();
        main.findViewById(R.id.proButton).performClick();
        follow(main, BuyActivity.class);
        main.findViewById(R.id.settingsButton).performClick();
        follow(main, Settings.class);
        main.onBackPressed();
        follow(main, ExitAdAppsActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void collageAsksForUpToNinePhotos() {
        grantPermissions();
        MainActivity main = startMain();
        new MainActivity.PermissionResumeTask(main).run();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        assertEquals(9, pick.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
    }

    @Test
    public void collectionReturningOkShowsTheTools() {
        grantPermissions();
        MainActivity main = startMain();
        new MainActivity.PermissionFinalTask(main).run();
        Intent collection = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyCollection.class.getName(), collection.getComponent().getClassName());
        shadowOf(main).receiveResult(collection, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, main.findViewById(R.id.toolsLayout).getVisibility());
        new MainActivity.PermissionFinalTask(main).run();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolsLayout).getVisibility());
    }
}
