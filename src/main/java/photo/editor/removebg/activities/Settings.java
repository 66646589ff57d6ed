/*
 * Shows the settings screen with a back button and a rate row. Tapping the row builds a new
 * title-less dialog from dialog_rate and binds its three buttons to listeners. Each listener is
 * handed the dialog itself along with an action number.
 */
package photo.editor.removebg.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import app.callbacks.CameraOrRateClickListener;
import app.callbacks.GalleryRateClickListener;
import base.BaseActivity;
import photo.editor.remove.bg.erase.edit.R;
import utils.RateStatusHelper;
import app.listeners.MultiActionClickListener;

/** The settings screen: rate the app or send feedback. */
public class Settings extends BaseActivity {
    public RateStatusHelper rateStatusHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rateStatusHelper = new RateStatusHelper(this);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.rateRow).setOnClickListener(v -> showRateDialog());
    }

    /**
     * A fresh Dialog is built on every call, and nothing keeps a reference to it after it is
     * shown.
     */
    public void showRateDialog() {
        Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before setContentView; once content is set, requesting a
        // feature throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.findViewById(R.id.rateNowButton).setOnClickListener(new CameraOrRateClickListener(this, dialog, 1));
        dialog.findViewById(R.id.feedbackButton).setOnClickListener(new GalleryRateClickListener(this, dialog, 2));
        dialog.findViewById(R.id.closeButton).setOnClickListener(new MultiActionClickListener(dialog, 5));
        dialog.show();
    }
}
