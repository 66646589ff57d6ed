package testutil;

import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.follow;
import static testutil.HomeHelpers.idle;
import static testutil.ResourceServerHelper.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.SeekBar;

import java.io.IOException;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import utils.AppSettings;

/** Opens the collage from the home screen's multi-pick and reads what it shows. */
public final class CollageHelpers {
    /** The colours of the photos picked, in pick order. */
    public static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF,
            0xFFFF00FF, 0xFF800000, 0xFF008000, 0xFF000080};

    private CollageHelpers() {
    }

    /** Home, Collage, n photos of COLORS picked; the collage once its pieces are in. */
    public static CollageMakerActivity open(int n) throws IOException {
        Bitmap[] photos = new Bitmap[n];
        for (int i = 0; i < n; i++) {
            photos[i] = ProHelpers.photo(60, 40, COLORS[i]);
        }
        CollageMakerActivity c = follow(AppFlow.pickCollage(photos), CollageMakerActivity.class);
        idle(1100);
        waitUntil(() -> c.puzzleView.getPieces().size() == n);
        return c;
    }

    /** Waits until the screen's worker starts cls, and starts it. */
    public static <T extends Activity> T await(Activity from, Class<T> cls) {
        waitUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName());
        });
        return follow(from, cls);
    }

    /** The view as drawn now; a fade in progress ends after a second draw. */
    public static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        idle(400);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap savedPng() throws IOException {
        return BlendHelpers.readPng(AppSettings.savedImagePath);
    }

    /** Moves the slider as the user does. */
    public static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getProgress(), true);
    }

    public static boolean near(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 12) {
                return false;
            }
        }
        return true;
    }
}
