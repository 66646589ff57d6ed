// Stands in for GPUImage's native library, which is built for Android devices only.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class GPUImageNativeLibrary {
    /** The frame the renderer drew last, standing for the current framebuffer. */
    public static volatile Bitmap lastFrame;

    /** Copies the last drawn frame into bitmap, as reading the framebuffer's pixels does. */
    public static void adjustBitmap(Bitmap bitmap) {
        Bitmap frame = lastFrame;
        if (frame != null) {
            new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
    }
}
