/*
 * Runnable that shows the stored message as a long toast in the purchase activity. Run it on a
 * thread with a Looper, usually the main thread, because Toast needs one.
 */
package app.callbacks;

import android.widget.Toast;

import photo.editor.removebg.activities.BuyActivity;

public final class ToastRunnable implements Runnable {


    public final BuyActivity activity;
    public final String message;


    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

    }

    public ToastRunnable(BuyActivity activity, String message) {

        this.activity = activity;
        this.message = message;
    }
}
