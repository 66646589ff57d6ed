package testutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;


import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens the blender and blur screens from the home screen and reads back what they save. */
public final class BlendHelpers {
    private BlendHelpers() {
    }

    /** The tool's screen on a 300 x 200 photo, red left and blue right; the crop keeps its middle 200 x 200. */
    public static <T extends Activity> T open(int tool, Class<T> screen) throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return AppFlow.open(tool, HomeHelpers.halves(300, 200), screen);
    }

    /** Two fingers: down at (x0,y0) and (x1,y1), then each further four numbers are a move of both. */
    public static void twoFingers(View view, float... p) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int i = 0; i <= p.length / 4; i++) {
            int o = Math.max(0, i - 1) * 4;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = p[o];
            at[0].y = p[o + 1];
            at[1].x = p[o + 2];
            at[1].y = p[o + 3];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, i == 0 ? 1 : 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
        }
    }


    public static Bitmap readPng(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
