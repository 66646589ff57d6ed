/*
 * Dispatches a dialog button click on the action code given at construction, casting the stored
 * BaseActivity per branch. Codes 0 and 1 need a MainActivity and every other code needs a
 * Settings, or the cast throws ClassCastException. The gallery branch launches an image picker
 * through MainActivity.photoPickerLauncher and raises the shared ActivityFlags.isLaunchingExternal
 * marker. The rate and feedback branches both call rateStatusHelper.markRated before closing the
 * dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import photo.editor.removebg.activities.MainActivity;
import photo.editor.removebg.activities.Settings;
import state.ActivityFlags;
import base.BaseActivity;

// Action 0: MainActivity opens the gallery; 1: MainActivity opens the Play Store page; any other: Settings thanks for the feedback
public final class GalleryRateClickListener implements View.OnClickListener {
    /**
     * Any action other than 0 or 1 falls through to the feedback branch.
     */
    public final BaseActivity activity; public final Dialog dialog; public final int action;
    public GalleryRateClickListener(BaseActivity a, Dialog d, int action) { this.activity = a; this.dialog = d; this.action = action; }
    @Override
    public void onClick(View v) {
        switch (action) {

            case 0: { // openSystemGallery
                MainActivity a = (MainActivity) activity;
                // The dialog closes before any picker is launched.
                if (dialog.isShowing()) dialog.dismiss();
                // An ActivityNotFoundException from either launch goes to the catch, which
                // launches a fresh ACTION_GET_CONTENT image intent without the grant flags; that
                // second launch has no guard of its own.
                try {  Intent photoPickerIntent = new Intent();
                    // The pick intent accepts any image type and carries the persistable and read
                    // URI grant flags.
                    photoPickerIntent.setType("image/*"); photoPickerIntent.setAction(Intent.ACTION_PICK); photoPickerIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION); photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Both the resolved and unresolved cases launch photoPickerIntent and raise
                    // isLaunchingExternal.
                    if (photoPickerIntent.resolveActivity(a.getPackageManager()) != null) { a.photoPickerLauncher.launch(photoPickerIntent); ActivityFlags.isLaunchingExternal = true; }
                    else { new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); a.photoPickerLauncher.launch(photoPickerIntent); ActivityFlags.isLaunchingExternal = true; } }
                catch (ActivityNotFoundException e) { Intent photoPickerIntent = new Intent(); photoPickerIntent.setType("image/*"); photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT); a.photoPickerLauncher.launch(photoPickerIntent); ActivityFlags.isLaunchingExternal = true; }
            }
            break;


            case 1: { // rate
                MainActivity a = (MainActivity) activity;
                a.rateStatusHelper.markRated();
                // The store details page is addressed by this app's package name.
                final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Only ActivityNotFoundException is caught, and it becomes a long toast; the
                // dialog closes afterwards either way.
                try { startActivityWithLog(a, goToMarket); } catch (ActivityNotFoundException e) { Toast.makeText(a, "Something Went Wrong!!", Toast.LENGTH_LONG).show(); }
                try { dialog.cancel(); } catch (Exception e) { dialog.dismiss(); }
            }
            break;


            default: { // feedback
                Settings s = (Settings) activity;
                // The feedback branch also records the user as rated.
                s.rateStatusHelper.markRated();
                // cancel is tried first and dismiss is used only if it throws; the same step
                // repeats after the toast.
                try { dialog.cancel(); } catch (Exception e) { dialog.dismiss(); }
                Toast.makeText(s, "Thank You For Your Honest Feedback!!", Toast.LENGTH_SHORT).show();
                try { dialog.cancel(); } catch (Exception e) { dialog.dismiss(); }
            }
        }
    }
    /**
     * Logs a fixed Logger message, ignores a null intent, and otherwise starts it; startActivity
     * exceptions propagate.
     */
    public static void startActivityWithLog(Context context, Intent intent) {Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if (intent == null) {return;}context.startActivity(intent);}
}
