/*
 * Holds a StickerInfo box and draws the sticker's bitmap, rotated about the box centre, with alpha
 * and either a colour tint or a hue shift. Touches are tested in the box's unrotated frame. A down
 * picks delete, scale-and-rotate, or drag; each move edits the StickerInfo fields in place; up or
 * cancel ends the gesture. The listener hears of touch down, selection, touch up, deletion and
 * double taps, and only when it is set.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image sticker laid over a photo. It covers its parent and draws the image in the box given
 * by its StickerInfo; a touch in the box drags it, the bottom-right handle scales and rotates it,
 * the top-left handle deletes it. Touches outside the box go on to the views below.
 */
public class StickerView extends View {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /** Set before construction: 1 shows StickerInfo.bitmap, 0 loads StickerInfo.resourcePath. */
    public static int stickerKind;

    public StickerListener listener;

    /**
     * Copied from the static field once, so changing stickerKind later does not affect stickers
     * that already exist.
     */
    private final int kind;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 12 dp in pixels, so 24 px at density 2. The touch zone for a handle is twice this
     * radius.
     */
    private final float handleRadius;
    private StickerInfo info;
    private Bitmap image;
    private boolean borderVisible;
    /** 0 to 255. */
    private int alphaProg = 255;
    /** Hue shift in degrees, 0 to 360. */
    private int hueProg;
    /** 0 means no colour filter. */
    private int stickerColor;

    private static final int NONE = 0, DRAG = 1, SCALE = 2;
    private int mode = NONE;
    private float lastX, lastY;
    /**
     * Event time of the last down inside the box, used for the 300 ms double-tap window.
     */
    private long lastDownTime;

    public StickerView(Context context) {
        super(context);
        kind = stickerKind;
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        // The view fills its parent, so the StickerInfo coordinates are effectively the parent's
        // coordinates.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        // Kind 1, or a null path, uses info.bitmap; otherwise the path is decoded. A failed decode
        // leaves image null, and onDraw then draws only the border and handles.
        image = kind == 1 || info.resourcePath == null ? info.bitmap : load(info.resourcePath);
        invalidate();
    }

    public StickerInfo getComponentInfo() {
        return info;
    }

    private Bitmap load(String path) {
        if (path.startsWith(ASSET_PREFIX)) {
            try (InputStream in = getContext().getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int alpha) {
        alphaProg = alpha;
        invalidate();
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setHueProg(int hue) {
        hueProg = hue;
        invalidate();
    }

    /** Tints the sticker with color; 0 clears the tint. */
    public void setStickerColorFiter(int color) {
        stickerColor = color;
        invalidate();
    }

    private RectF box() {
        // The box is rebuilt from info on every call, so drawing and hit tests always follow the
        // current fields.
        return new RectF(info.posX, info.posY, info.posX + info.width, info.posY + info.height);
    }

    /** The touch point in the box's own, unrotated coordinates. */
    private float[] unrotate(float x, float y) {
        RectF box = box();
        Matrix m = new Matrix();
        // Turning the point back by the sticker's angle about the box centre lets a plain
        // RectF.contains test a rotated box.
        m.setRotate(-info.rotation, box.centerX(), box.centerY());
        float[] p = {x, y};
        m.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (info == null) {
            return;
        }
        RectF box = box();
        canvas.save();
        // Rotating the canvas about the centre turns the image, border and both handles together;
        // restore() undoes it.
        canvas.rotate(info.rotation, box.centerX(), box.centerY());
        if (image != null) {
            // Alpha and filter are set on every draw because the one Paint keeps whatever the
            // previous draw left on it.
            paint.setAlpha(alphaProg);
            // A tint takes precedence, so a non-zero stickerColor hides any hue setting.
            if (stickerColor != 0) {
                // SRC_ATOP paints the colour only over non-transparent pixels, which keeps the
                // sticker's shape.
                paint.setColorFilter(new PorterDuffColorFilter(stickerColor, PorterDuff.Mode.SRC_ATOP));
            } else if (hueProg != 0) {
                paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hueProg)));
            } else {
                paint.setColorFilter(null);
            }
            // A null source rect scales the whole bitmap into the box, so any change to width or
            // height stretches it.
            canvas.drawBitmap(image, null, box, paint);
        }
        if (borderVisible) {
            canvas.drawRect(box, borderPaint);
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(box.left, box.top, handleRadius, handlePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(box.right, box.bottom, handleRadius, handlePaint);
        }
        canvas.restore();
    }

    /** Rotates colours about the grey axis by degrees. */
    private static ColorMatrix hueMatrix(float degrees) {
        // At 0 degrees, c is 1 and s is 0, so the matrix is the identity, matching the no-filter
        // case in onDraw.
        double a = Math.toRadians(degrees);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * -lr, lg + c * -lg + s * -lg, lb + c * -lb + s * (1 - lb), 0, 0,
                lr + c * -lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * -lb + s * -0.283f, 0, 0,
                lr + c * -lr + s * -(1 - lr), lg + c * -lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static boolean near(float[] p, float x, float y, float r) {
        return Math.hypot(p[0] - x, p[1] - y) <= r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no info there is nothing to hit, so touches pass straight through.
        if (info == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = unrotate(x, y);
                RectF box = box();
                // Delete is tested before scale, so where the two zones overlap the delete wins.
                // Both handles respond only while the border is visible.
                if (borderVisible && near(p, box.left, box.top, handleRadius * 2)) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (borderVisible && near(p, box.right, box.bottom, handleRadius * 2)) {
                    mode = SCALE;
                } else if (box.contains(p[0], p[1])) {
                    mode = DRAG;
                    // Two downs inside the box less than 300 ms apart trigger an edit request, and
                    // the second down still starts a drag.
                    if (event.getEventTime() - lastDownTime < 300 && listener != null) {
                        listener.onEditRequested();
                    }
                    lastDownTime = event.getEventTime();
                } else {
                    // Returning false on a down means this view gets no more events from that
                    // gesture, so the views below receive them.
                    return false;
                }
                lastX = x;
                lastY = y;
                // onTouchDown always comes before onSelected.
                if (listener != null) {
                    listener.onTouchDown();
                    listener.onSelected(this);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    info.posX += Math.round(x - lastX);
                    info.posY += Math.round(y - lastY);
                } else if (mode == SCALE) {
                    RectF box = box();
                    // The scale factor is the ratio of finger distances from the centre. At 50 px
                    // then 60 px it is 1.2, so a 100x80 box becomes 120x96 and posX and posY move
                    // back by 10 and 8 to keep the centre in place.
                    double before = Math.hypot(lastX - box.centerX(), lastY - box.centerY());
                    double after = Math.hypot(x - box.centerX(), y - box.centerY());
                    // This guards the division when the last point sat exactly on the centre.
                    if (before > 0) {
                        float scale = (float) (after / before);
                        // Math.max keeps each side at least 1 px, so repeated shrinking never
                        // reaches 0.
                        int width = Math.max(1, Math.round(info.width * scale));
                        int height = Math.max(1, Math.round(info.height * scale));
                        info.posX -= (width - info.width) / 2;
                        info.posY -= (height - info.height) / 2;
                        info.width = width;
                        info.height = height;
                    }
                    // The rotation change is the change in the finger's angle around the centre. %
                    // 360 keeps the result between -360 and 360 degrees.
                    double turn = Math.atan2(y - box.centerY(), x - box.centerX())
                            - Math.atan2(lastY - box.centerY(), lastX - box.centerX());
                    info.rotation = (info.rotation + (float) Math.toDegrees(turn)) % 360f;
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Moves are consumed only while a drag or scale is in progress.
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onTouchUp is sent only for a gesture that started on this sticker.
                if (mode != NONE && listener != null) {
                    listener.onTouchUp();
                }
                mode = NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only during an active
                // gesture.
                return mode != NONE;
        }
    }

    /** What the screen holding the sticker is told. */
    public interface StickerListener {
        /** A touch on the sticker ended. */
        void onTouchUp();

        /** The sticker was touched and is now the one being edited. */
        void onSelected(View view);

        /** A touch on the sticker began. */
        void onTouchDown();

        /** The delete handle removed the sticker. */
        void onDelete();

        /** The sticker was tapped twice. */
        void onEditRequested();
    }
}
