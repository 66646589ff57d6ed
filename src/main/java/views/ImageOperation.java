package views;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** A bitmap to show and the turn, in degrees, to show it at. */
public class ImageOperation {
    private final Bitmap bitmap;
    private final int rotation;

    public ImageOperation(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
