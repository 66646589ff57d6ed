package testutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos and touches for the eraser and feather tests. */
public final class EraserHelpers {
    public static final int LIGHT = Color.rgb(250, 250, 250);
    public static final int GREY = Color.rgb(238, 238, 238);

    private EraserHelpers() {
    }

    /**
     * A width x height PNG: a plain background, LIGHT on the left half and GREY on the right, with
     * a red square over the middle third.
     */
    public static File photo(File dir, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean square = x >= width / 3 && x < width * 2 / 3 && y >= height / 3 && y < height * 2 / 3;
                bitmap.setPixel(x, y, square ? Color.RED : x < width / 2 ? LIGHT : GREY);
            }
        }
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A size x size cut-out: an opaque red square over the middle half, transparent around it. */
    public static Bitmap cutout(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = size / 4; y < size * 3 / 4; y++) {
            for (int x = size / 4; x < size * 3 / 4; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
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
