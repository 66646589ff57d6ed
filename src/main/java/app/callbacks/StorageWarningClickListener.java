/*
 * Handles the storage warning buttons on MainActivity according to the action given at
 * construction. Declining warns with a long toast and closes MainActivity.permissionDialog. Any
 * other code sends the user to BuyActivity and leaves the dialog showing.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import photo.editor.removebg.activities.BuyActivity;
import photo.editor.removebg.activities.MainActivity;

// Storage warning buttons: action 0 shows a toast and dismisses the dialog, any other opens BuyActivity
public final class StorageWarningClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;
    public StorageWarningClickListener(MainActivity a, int action) { this.activity = a; this.action = action; }
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                Toast.makeText(activity, "Without Storage Permission We Can Not Serve Our Service In Your SmartPhone :( !!", Toast.LENGTH_LONG).show();
                // Any exception from dismiss is swallowed, so a null or already closed dialog does
                // not crash the click.
                try { activity.permissionDialog.dismiss(); } catch (Exception e) { }
                break;
            default:
                // The dialog is not closed on this path.
                startActivityWithLog(activity, new Intent(activity, BuyActivity.class));
                break;
        }
    }
    /**
     * Logs a fixed Logger message, skips a null intent, and otherwise starts it from the context.
     */
    public static void startActivityWithLog(Context context, Intent intent) {Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if (intent == null) {return;}context.startActivity(intent);}
}
