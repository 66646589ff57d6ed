/*
 * Closes the dialog whose button was pressed, whatever index arrives in which.
 */
package app.callbacks;

import android.content.DialogInterface;

// Just dismisses the dialog
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
