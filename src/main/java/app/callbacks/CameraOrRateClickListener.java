/*
 * Handles a dialog button click by branching on the action code fixed at construction. Each branch
 * casts the stored BaseActivity to the activity it needs, so the caller must pair code 0 with a
 * MainActivity and every other code with a Settings, or the cast throws ClassCastException. The
 * camera branch hands the camera app a FileProvider URI for a file from
 * MainActivity.createCaptureFile and raises the shared ActivityFlags.isLaunchingExternal marker.
 * The rate branch records the rating before sending the user to the app's store listing.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;

import photo.editor.removebg.activities.MainActivity;
import photo.editor.removebg.activities.Settings;
import state.ActivityFlags;
import base.BaseActivity;

// Action 0: MainActivity opens the camera; any other: Settings opens the Play Store page
public final class CameraOrRateClickListener implements View.OnClickListener {
    /**
     * activity must match the action as described above; dialog is closed by whichever branch
     * runs.
     */
    public final BaseActivity activity; public final Dialog dialog; public final int action;
    public CameraOrRateClickListener(BaseActivity a, Dialog d, int action) { this.activity = a; this.dialog = d; this.action = action; }
    @Override
    public void onClick(View view) {
        switch (action) {

            case 0: { // openCameraAndLaunch
                MainActivity a = (MainActivity) this.activity;
                // The dialog closes before the capture check, so it goes away even when no camera
                // app resolves.
                if (dialog.isShowing()) dialog.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
                // When no activity can handle the capture intent, nothing is launched and no
                // message is shown.
                if (cameraIntent.resolveActivity(a.getPackageManager()) != null) {
                    File photoFile = null; //gets the photo File
                    try { photoFile = a.createCaptureFile(); } catch (IOException ex) { ex.printStackTrace(); }
                    // The URI authority is the package name plus ".provider", which must match a
                    // FileProvider declared for this app; any exception in this block resets the
                    // flag and shows a toast instead of launching.
                    try { cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(a, a.getPackageName() + ".provider", photoFile.getAbsoluteFile()));
                        // isLaunchingExternal is raised only after launch returns without
                        // throwing.
                        a.cameraLauncher.launch(cameraIntent); ActivityFlags.isLaunchingExternal = true;
                    } catch (Exception e) { ActivityFlags.isLaunchingExternal = false; Toast.makeText(a, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show(); } }
            }
            break;


            default: { // rate
                Settings s = (Settings) this.activity;
                // markRated runs before the store is opened, so the rating is recorded even if no
                // app can show the page.
                s.rateStatusHelper.markRated();
                final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + s.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Only ActivityNotFoundException is caught, and it becomes a long toast; the
                // dialog is closed either way.
                try { startActivityWithLog(s, goToMarket); } catch (ActivityNotFoundException e) { Toast.makeText(s, "Something Went Wrong!!", Toast.LENGTH_LONG).show(); }
                // cancel is tried first, which also fires any cancel listener; dismiss is the
                // fallback only if cancel throws.
                try { dialog.cancel(); } catch (Exception e) { dialog.dismiss(); }
            }
        }
    }
    /**
     * Logs a fixed Logger message, returns silently on a null intent, and otherwise starts it from
     * the given context; exceptions from startActivity reach the caller.
     */
    public static void startActivityWithLog(Context context, Intent intent) {Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if (intent == null) {return;}context.startActivity(intent);}
}
