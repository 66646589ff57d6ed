package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A pinch-zoom and pan image view (the imagezoom library's). It always holds a BitmapDrawable, and
 * a new bitmap keeps the current zoom and pan unless {@link #apply} is asked to reset them.
 */
public class EditableImageView extends ImageViewTouch {

    public EditableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the operation's bitmap; with {@code reset}, zoom and pan start again from {@code initial} (null: fit). */
    public void apply(ImageOperation operation, boolean reset, Matrix initial) {
        Bitmap bitmap = operation.getBitmap();
        Matrix matrix = reset ? initial : getDisplayMatrix();
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap), matrix, ZOOM_INVALID, ZOOM_INVALID);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        apply(new ImageOperation(bitmap, 0), getDrawable() == null, null);
    }
}
