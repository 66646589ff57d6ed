/*
 * Handles the permission dialog buttons on MainActivity, with each button's role fixed by the
 * action passed at construction. For action 0 the permission set depends on API level: storage
 * read and write plus camera from API 23 up to but not including 33, and media images, media video
 * and camera from 33 on. Both sets use request code 258, which the activity gets back in its
 * permission result. Below API 23 no request is made, but the dialog still closes.
 */
package app.callbacks;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.safedk.android.utils.Logger;

import photo.editor.removebg.activities.MainActivity;
import photo.editor.removebg.activities.Settings;

// Permission dialog buttons: action 0 requests the storage/media and camera permissions, any other opens Settings
public final class PermissionRequestClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;
    public PermissionRequestClickListener(MainActivity a, int action) { this.activity = a; this.action = action; }
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions (activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA},258);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA },258);
                }
                // Any exception from dismiss is swallowed, so a null or already closed dialog does
                // not crash the click.
                try { activity.permissionDialog.dismiss(); } catch (Exception e) { }
                break;
            default:
                // Every other action opens the Settings activity and leaves the dialog open.
                startActivityWithLog(activity, new Intent(activity, Settings.class));
                break;
        }
    }
    /**
     * Logs a fixed Logger message, skips a null intent, and otherwise starts it from the context.
     */
    public static void startActivityWithLog(Context context, Intent intent) {Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if (intent == null) {return;}context.startActivity(intent);}
}
