package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import photo.editor.removebg.activities.MainActivity;

/** Shared setup of the home-screen and small-screen tests. */
public final class HomeHelpers {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    /** The home screen as the app starts it, after its start-up overlay has gone. */
    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return main;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity the way the given screen last started one. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + cls.getName() + ", got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Makes an app for the action (a camera, a gallery) resolvable by the package manager. */
    public static void installAppFor(String action) {
        ComponentName component = new ComponentName("com.example.other", "com.example.other." + action.hashCode());
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A w x h picture, red on its left half and blue on its right half. */
    public static Bitmap halves(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        return bitmap;
    }

    public static File writePng(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
