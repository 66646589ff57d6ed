package app.callbacks;

import android.content.DialogInterface;

import android.app.Activity;

// Dismisses the dialog and calls finish() on the activity
public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final Activity editor;
    public FinishActivityClickListener(Activity editor) { this.editor = editor; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish so it is not left attached to the finishing
        // activity's window.
        dialog.dismiss();
        editor.finish();
    }
}
