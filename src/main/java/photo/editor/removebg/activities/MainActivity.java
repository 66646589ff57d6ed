/*
 * Sets up the home screen. It registers result launchers for the camera, single-photo picks,
 * collage picks and the saved-pictures screen, keeps the window untouchable until a delayed
 * runnable runs, and gives each button a listener object that receives this activity. Tool buttons
 * store their mode and open an image-source dialog. Work that needs storage or camera access goes
 * through runWithPermissions, which runs it at once or parks it in pendingTask and shows the
 * permission dialog; onRequestPermissionsResult runs the parked task once every requested
 * permission is granted. The three nested Runnables each route one home action through that gate.
 */
package photo.editor.removebg.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.callbacks.CameraOrRateClickListener;
import app.callbacks.FeedbackClickListener;
import app.callbacks.GalleryRateClickListener;
import app.callbacks.HideOverlayRunnable;
import app.callbacks.PermissionRequestClickListener;
import app.callbacks.StorageWarningClickListener;
import base.BaseActivity;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.FPEHomeProductsAsAds.Activities.ExitAdAppsActivity;
import state.ActivityFlags;
import utils.AppSettings;
import utils.RateStatusHelper;
import utils.ScreenUtils;
import app.callbacks.CameraResultCallback;
import app.callbacks.MultiImageResultCallback;
import app.callbacks.SingleImageResultCallback;
import app.listeners.MenuClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.OptionClickListener;
import app.listeners.PickerClickListener;
import app.listeners.TaskClickListener;
import app.listeners.ToolClickListener;

/**
 * The home screen. Each editing tool records its mode in {@link AppSettings#selectedMode} and asks
 * for a photo from the camera or the gallery: mode 7 goes to the eraser, the others to the crop
 * screen, which opens that mode's editor. Collage picks several photos.
 */
public class MainActivity extends BaseActivity {
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<Intent> photoPickerLauncher;
    public ActivityResultLauncher<Intent> collagePickerLauncher;
    public String currentPhotoPath;
    public int screenWidth;
    public int screenHeight;
    public RateStatusHelper rateStatusHelper;
    public View loadingBar;
    public Dialog permissionDialog;

    private ActivityResultLauncher<Intent> collectionLauncher;
    private View toolsLayout;
    private View rateButton;
    private Runnable pendingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        rateStatusHelper = new RateStatusHelper(this);

        // One contract object serves all four launchers, and they are registered in onCreate
        // because the Activity Result API requires registration before the activity is started.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        cameraLauncher = registerForActivityResult(contract, new CameraResultCallback(this));
        photoPickerLauncher = registerForActivityResult(contract, new SingleImageResultCallback(this));
        collagePickerLauncher = registerForActivityResult(contract, new MultiImageResultCallback(this));
        // Only a RESULT_OK return from MyCollection reveals the tools; any other result leaves the
        // screen as it was.
        collectionLauncher = registerForActivityResult(contract, result -> {
            if (result.getResultCode() == RESULT_OK) showTools();
        });

        // The overlay holds the screen while it starts; touches come back when it goes.
        loadingBar = findViewById(R.id.loadingBar);
        loadingBar.setOnClickListener(new MultiActionClickListener(this, 4));
        // FLAG_NOT_TOUCHABLE blocks every touch on the window, and the runnable is posted to the
        // main looper with a 1000 ms delay.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new Handler(Looper.getMainLooper()).postDelayed(new HideOverlayRunnable(this), 1000L);

        findViewById(R.id.proButton).setOnClickListener(new StorageWarningClickListener(this, 1));
        findViewById(R.id.settingsButton).setOnClickListener(new PermissionRequestClickListener(this, 1));
        rateButton = findViewById(R.id.rateButton);
        rateButton.setOnClickListener(v -> showRateDialog());
        findViewById(R.id.startButton).setOnClickListener(new TaskClickListener(this, 3));
        findViewById(R.id.collageButton).setOnClickListener(new OptionClickListener(this, 3));
        findViewById(R.id.collectionButton).setOnClickListener(new PickerClickListener(this, 3));
        findViewById(R.id.topAppsButton).setOnClickListener(new ToolClickListener(this, 4));
        findViewById(R.id.newAppsButton).setOnClickListener(new MenuClickListener(this, 5));

        toolsLayout = findViewById(R.id.toolsLayout);
        bindTool(R.id.faceTool, 1);
        bindTool(R.id.editorTool, 2);
        bindTool(R.id.squareTool, 3);
        bindTool(R.id.scrapbookTool, 4);
        bindTool(R.id.blenderTool, 5);
        bindTool(R.id.blurTool, 6);
        bindTool(R.id.eraserTool, 7);

        // The permission dialog is built once and reused by each runWithPermissions call that
        // finds a missing permission.
        permissionDialog = createDialog(R.layout.dialog_permission);
        permissionDialog.findViewById(R.id.allowButton).setOnClickListener(new PermissionRequestClickListener(this, 0));
        permissionDialog.findViewById(R.id.denyButton).setOnClickListener(new StorageWarningClickListener(this, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rate state is checked again on every resume, so a rating recorded while away hides
        // the button.
        showRateButton();
    }

    /** The rate button stays until the user has rated or sent feedback. */
    private void showRateButton() {
        rateButton.setVisibility(rateStatusHelper.isRated() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Finishing after the launch keeps back from returning to the home screen.
        navigateTo(ExitAdAppsActivity.class);
        finish();
    }

    private void bindTool(int id, int mode) {
        // The mode is stored before the source dialog opens, so the later camera or gallery result
        // can read it.
        findViewById(id).setOnClickListener(v -> {
            AppSettings.selectedMode = mode;
            showImageSourceDialog();
        });
    }

    private Dialog createDialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    public void showTools() {
        toolsLayout.setVisibility(View.VISIBLE);
    }

    public void showImageSourceDialog() {
        Dialog dialog = createDialog(R.layout.dialog_image_source);
        dialog.findViewById(R.id.cameraButton).setOnClickListener(new CameraOrRateClickListener(this, dialog, 0));
        dialog.findViewById(R.id.galleryButton).setOnClickListener(new GalleryRateClickListener(this, dialog, 0));
        dialog.findViewById(R.id.closeButton).setOnClickListener(new TaskClickListener(dialog, 4));
        dialog.show();
    }

    public void showRateDialog() {
        Dialog dialog = createDialog(R.layout.dialog_rate);
        dialog.findViewById(R.id.rateNowButton).setOnClickListener(new GalleryRateClickListener(this, dialog, 1));
        dialog.findViewById(R.id.feedbackButton).setOnClickListener(new FeedbackClickListener(this, dialog));
        dialog.findViewById(R.id.closeButton).setOnClickListener(new TaskClickListener(dialog, 4));
        // Any dismissal, whether by button or by back, rechecks the rate state.
        dialog.setOnDismissListener(d -> showRateButton());
        dialog.show();
    }

    /** Several photos for the collage: the system photo picker from API 33, the image picker before. */
    public void pickCollageImages() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both paths cap the selection at nine images.
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES).putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 9);
        } else {
            Config config = new Config();
            config.k = true;
            config.o = 9;
            config.p = getString(R.string.imagepicker_action_done);
            config.q = getString(R.string.imagepicker_title_folder);
            config.r = getString(R.string.imagepicker_title_image);
            intent = new Intent(this, ImagePickerActivity.class).putExtra("ImagePickerConfig", config);
        }
        collagePickerLauncher.launch(intent);
        ActivityFlags.isLaunchingExternal = true;
    }

    public void openCollection() {
        collectionLauncher.launch(new Intent(this, MyCollection.class));
    }

    /**
     * From API 33 the media permissions replace the storage ones; all three sets include the
     * camera.
     */
    private static String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }

    /** Runs task when the permissions are granted; otherwise asks for them and runs it once they are. */
    public void runWithPermissions(Runnable task) {
        // The first missing permission stops the check; the task it parks replaces any earlier
        // pending task, so at most one waits.
        for (String permission : requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingTask = task;
                permissionDialog.show();
                return;
            }
        }
        task.run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are ignored for other request codes, when no task is parked, or when the results
        // are empty, which Android reports when the request is interrupted.
        if (requestCode != 258 || pendingTask == null || grantResults.length == 0) return;
        for (int result : grantResults) {
            // A single denial returns without clearing pendingTask, so a later full grant can
            // still run it.
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        // The field is cleared before the task runs, so each task runs once and a task that calls
        // runWithPermissions again can park a new one.
        Runnable task = pendingTask;
        pendingTask = null;
        task.run();
    }

    /** An empty image file for the camera to write into; its path is kept in currentPhotoPath. */
    public File createCaptureFile() throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile adds its own unique part after the timestamp prefix, so quick repeated
        // captures get distinct files in the app's own pictures folder.
        File image = File.createTempFile("JPEG_" + stamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /** The file path MediaStore keeps for a content URI; throws when it has none. */
    public String getPathFromUri(Uri uri) {
        String[] column = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor even when reading the column throws.
        try (Cursor cursor = getContentResolver().query(uri, column, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
        }
    }

    public void navigateTo(Class<?> cls) {
        launchActivity(0, this, new Intent(this, cls));
    }

    /** "Edit Photo" (adMode 2): the editing tools. */
    public static class PermissionStartTask implements Runnable {
        private final MainActivity activity;

        public PermissionStartTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The tools appear only after the permission gate passes, which may be after the
            // system dialog returns.
            activity.runWithPermissions(activity::showTools);
        }
    }

    /** "Collage" (adMode 4): pick several photos. */
    public static class PermissionResumeTask implements Runnable {
        private final MainActivity activity;

        public PermissionResumeTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The picker launches only once storage and camera permissions are all granted.
            activity.runWithPermissions(activity::pickCollageImages);
        }
    }

    /** "My Creations" (adMode 5): the saved pictures; back from there with RESULT_OK shows the tools. */
    public static class PermissionFinalTask implements Runnable {
        private final MainActivity activity;

        public PermissionFinalTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The collection opens through collectionLauncher, so its RESULT_OK reaches the
            // callback registered in onCreate.
            activity.runWithPermissions(activity::openCollection);
        }
    }
}
