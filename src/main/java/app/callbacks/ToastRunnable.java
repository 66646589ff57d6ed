package app.callbacks;

import android.widget.Toast;

import photo.editor.removebg.activities.BuyActivity;

public final class ToastRunnable implements Runnable {


    public final BuyActivity activity;
    public final String message;


    @Override
    public final void run() {
        int i1 = BuyActivity.i;
        activity.getClass();
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity, message, 1).show();

    }

    public ToastRunnable(BuyActivity activity, String message) {

        this.activity = activity;
        this.message = message;
    }
}
