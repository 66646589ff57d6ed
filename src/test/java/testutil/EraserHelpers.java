package testutil;

import static testutil.HomeHelpers.follow;
import static testutil.HomeHelpers.idle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.MagicEraser.EraserView;
import photo.editor.removebg.MagicEraser.FeatherActivity;

/** Photos and touches for the eraser and feather tests. */
public final class EraserHelpers {
    public static final int LIGHT = Color.rgb(250, 250, 250);

    private EraserHelpers() {
    }

    /** 320 x 240: a plain background, LIGHT on the left half and grey on the right, a red square over the middle third. */
    public static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(LIGHT);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(238, 238, 238));
        canvas.drawRect(160, 0, 320, 240, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(106, 80, 213, 160, paint);
        return bitmap;
    }

    /** The eraser as the home screen opens it: eraser tool, Gallery, the photo. */
    public static EraserActivity eraser() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EraserActivity eraser = follow(AppFlow.pick(R.id.eraserTool, photo()), EraserActivity.class);
        idle(1000);
        return eraser;
    }

    /** The eraser's Done, and the feather screen it opens. */
    public static FeatherActivity done(EraserActivity eraser) {
        eraser.findViewById(R.id.main_save).performClick();
        idle(0);
        return follow(eraser, FeatherActivity.class);
    }

    /** A drag with the brush at the points (the finger is the offset below them). */
    public static void brush(EraserView view, float... xy) {
        for (int i = 1; i < xy.length; i += 2) {
            xy[i] += view.getOffset();
        }
        drag(view, xy);
    }

    /** One finger: down at the first point, through the others, up at the last. */
    public static void drag(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Two fingers about (x, y), from span apart to twice that. */
    public static void pinchOut(View view, float x, float y, float span) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float[] spans = {span, span, span * 2};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE};
        for (int i = 0; i < 3; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = x - spans[i] / 2;
            a.y = y;
            b.x = x + spans[i] / 2;
            b.y = y;
            int count = i == 0 ? 1 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], count, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1f, 1f, 0, 0, 0, 0));
        }
    }

    /** The view as drawn. */
    public static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int alpha(Bitmap bitmap, float x, float y) {
        return Color.alpha(bitmap.getPixel((int) x, (int) y));
    }
}
