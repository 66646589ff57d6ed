/*
 * Dialog button handler that marks the stored builder as cancelable when clicked. The flag is set
 * on the builder, not on the dialog that was clicked.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class CancelableClickListener implements DialogInterface.OnClickListener {


    public final AlertDialog.Builder builder;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i1) {
        builder.setCancelable(true);

    }

    public CancelableClickListener(AlertDialog.Builder builder) {

        this.builder = builder;
    }
}
