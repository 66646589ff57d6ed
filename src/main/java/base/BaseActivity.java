package base;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Its start method is where an interstitial would show before the next
 * screen; this build shows no ad and goes on at once.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Goes on to {@code intent} from {@code activity}. Mode 2 closes {@code activity} instead: the
     * screen has set its result and hands back to the screen that opened it.
     */
    public void launchActivity(int mode, Activity activity, Intent intent) {
        if (mode == 2) {
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }
}
