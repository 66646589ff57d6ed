/*
 * Erases a bitmap in place: an immutable copy keeps the source pixels, and a mutable copy, drawn
 * through resultCanvas, takes every stroke, fill and cut as it happens. Each finished gesture is
 * stored as an Action in history; undo rebuilds the result by replaying what remains, and redo
 * applies one stored action on top. The view is measured at the bitmap's size, so touch
 * coordinates are bitmap pixels and zoom comes from scaling the parent. Until setImageBitmap has
 * run, touches are refused, nothing is drawn and getFinalBitmap returns null.
 */
package photo.editor.removebg.MagicEraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The image being erased. MODE 0 does nothing with touches; 1 erases under the brush, 2 erases the
 * touched colour and the like colours joined to it, 3 draws a lasso that cutLasso then cuts, 4
 * paints the original image back. The brush acts offset pixels above the finger.
 */
public class EraserView extends View {

    /** Told whenever undo or redo becomes possible or impossible. */
    public interface ActionListener {
        /**
         * Called with the current state after every commit, undo and redo, after setImageBitmap
         * and when the listener is set, whether or not that state changed.
         */
        void onHistoryChanged(boolean canUndo, boolean canRedo);
    }

    /** One step of the history, kept so that undo can replay the steps before it. */
    private static final class Action {
        /**
         * Uses the same codes as the view's mode. path is null for fills. radius was already
         * divided by the zoom at the time, so replay draws the same width. threshold is read only
         * by fills, and inside only by lasso cuts.
         */
        final int mode;
        final Path path;
        final float radius;
        final int threshold;
        final boolean inside;
        /**
         * Holds only the points whose fill erased something, in touch order, so replay erases the
         * same regions in the same sequence.
         */
        final ArrayList<PointF> seeds = new ArrayList<>();

        Action(int mode, Path path, float radius, int threshold, boolean inside) {
            this.mode = mode;
            this.path = path;
            this.radius = radius;
            this.threshold = threshold;
            this.inside = inside;
        }
    }

    /**
     * The restore brush paints from this copy, and undo starts over from it.
     */
    private Bitmap original;
    private Bitmap result;
    private Canvas resultCanvas;
    private final ArrayList<Action> history = new ArrayList<>();
    private final ArrayList<Action> redoList = new ArrayList<>();
    /**
     * The erase, restore or fill of the gesture in progress; it is null between gestures and
     * during lasso gestures.
     */
    private Action current;
    /**
     * A fill gesture whose touches all land on transparent pixels leaves this false and is not
     * committed.
     */
    private boolean changed;
    private final Path lassoPath = new Path();
    private boolean lassoClosed;
    private int mode;
    private boolean touchEnabled;
    /**
     * Measured in screen pixels: the brush point sits this far above the finger, or below it when
     * negative.
     */
    private int offset;
    private int radius = 18;
    private int threshold = 20;
    private boolean touching;
    private float fingerX;
    private float fingerY;
    private ActionListener actionListener;
    /**
     * These buffers are reused across fills, each width * height long, and reallocated only when
     * the bitmap size changes.
     */
    private int[] fillPixels;
    private int[] fillStack;
    private final Paint erasePaint = strokePaint();
    private final Paint restorePaint = strokePaint();
    private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserView(Context context) {
        super(context);
        // CLEAR makes every pixel under a stroke transparent. SRC with the original's shader puts
        // back the original's pixel at the same place, since result and original share one
        // coordinate space.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(Color.RED);
    }

    private static Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /** Takes a copy of the bitmap, so the caller may recycle it. */
    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(result);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Earlier actions refer to the previous image, so the history, the redo steps and any
        // lasso are dropped.
        history.clear();
        redoList.clear();
        lassoPath.reset();
        lassoClosed = false;
        requestLayout();
        invalidate();
        notifyHistory();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        lassoPath.reset();
        lassoClosed = false;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = Math.max(1, radius);
        invalidate();
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
        notifyHistory();
    }

    public void undo() {
        if (history.isEmpty()) {
            return;
        }
        // Erasing cannot be inverted, so the result is cleared, the original redrawn, and the
        // remaining actions replayed oldest first. Clearing first makes the replay start from
        // exactly the original's pixels, partly transparent ones included, instead of blending
        // them over the old result. The work grows with the length of the history.
        redoList.add(history.remove(history.size() - 1));
        resultCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        resultCanvas.drawBitmap(original, 0f, 0f, null);
        for (Action action : history) {
            apply(action);
        }
        invalidate();
        notifyHistory();
    }

    public void redo() {
        if (redoList.isEmpty()) {
            return;
        }
        // Applying on top is enough because the result always equals the original with every
        // action in history applied.
        Action action = redoList.remove(redoList.size() - 1);
        apply(action);
        history.add(action);
        invalidate();
        notifyHistory();
    }

    /** Cuts the area inside the closed lasso, or everything outside it. */
    public void cutLasso(boolean inside) {
        if (!lassoClosed) {
            return;
        }
        // Copies the lasso so that the stored action is unaffected by the reset below.
        Action action = new Action(3, new Path(lassoPath), 0f, 0, inside);
        apply(action);
        commit(action);
        lassoPath.reset();
        lassoClosed = false;
        invalidate();
    }

    /**
     * The erased image cropped to what is left of it, or null when nothing is left. Safe off the
     * main thread.
     */
    public Bitmap getFinalBitmap() {
        if (result == null) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bounds start inverted, so right stays -1 when no pixel has any alpha.
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        // Reads from the full array at the box's top-left corner with the source stride. For a
        // 100-wide image with pixels left only at x 10..29 and y 5..14, this gives a 20 x 10
        // bitmap read from index 510.
        Bitmap bitmap = Bitmap.createBitmap(right - left + 1, bottom - top + 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, top * width + left, width, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once a bitmap is set, the parent's constraints are ignored, so one view pixel is one
        // bitmap pixel.
        if (result == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(result.getWidth(), result.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mode == 0 || result == null) {
            return false;
        }
        // The container may be zoomed: the brush keeps its size and offset on screen.
        float zoom = getParent() instanceof View ? ((View) getParent()).getScaleX() : 1f;
        fingerX = event.getX();
        fingerY = event.getY();
        float x = fingerX;
        // offset and radius are in screen pixels, so they are divided by the parent's scale: with
        // offset 100 and zoom 2, the brush point is 50 view pixels, or 100 on screen, above the
        // finger.
        float y = fingerY - offset / zoom;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                changed = false;
                if (mode == 3) {
                    lassoPath.reset();
                    lassoPath.moveTo(x, y);
                    lassoClosed = false;
                } else if (mode == 2) {
                    current = new Action(2, null, 0f, threshold, false);
                    addSeed(x, y);
                } else {
                    // moveTo followed by lineTo at the same point lets a tap with no movement
                    // still act on a round dot, because of the round cap.
                    current = new Action(mode, new Path(), radius / zoom, 0, false);
                    current.path.moveTo(x, y);
                    current.path.lineTo(x, y);
                    apply(current);
                    changed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 3) {
                    lassoPath.lineTo(x, y);
                } else if (mode == 2) {
                    addSeed(x, y);
                } else if (current != null) {
                    current.path.lineTo(x, y);
                    apply(current);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (mode == 3) {
                    // Lifting only closes the lasso; nothing is cut until cutLasso is called.
                    lassoPath.close();
                    lassoClosed = true;
                } else if (current != null && changed) {
                    commit(current);
                }
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result == null) {
            return;
        }
        canvas.drawBitmap(result, 0f, 0f, null);
        if (mode == 3) {
            canvas.drawPath(lassoPath, linePaint);
        }
        if (touching && mode != 0) {
            float zoom = getParent() instanceof View ? ((View) getParent()).getScaleX() : 1f;
            float cursorY = fingerY - offset / zoom;
            // The circle shows the true brush size for erase and restore, and a small fixed marker
            // for the fill and lasso modes.
            float size = (mode == 1 || mode == 4) ? radius / zoom : 6f / zoom;
            canvas.drawCircle(fingerX, cursorY, size, linePaint);
            canvas.drawLine(fingerX, fingerY, fingerX, cursorY, linePaint);
        }
    }

    private void addSeed(float x, float y) {
        PointF seed = new PointF(x, y);
        // A seed on a pixel that is already transparent erases nothing and is not recorded.
        if (fill(seed, current.threshold)) {
            current.seeds.add(seed);
            changed = true;
        }
    }

    private void apply(Action action) {
        if (action.mode == 1) {
            erasePaint.setStrokeWidth(action.radius * 2f);
            resultCanvas.drawPath(action.path, erasePaint);
        } else if (action.mode == 4) {
            restorePaint.setStrokeWidth(action.radius * 2f);
            resultCanvas.drawPath(action.path, restorePaint);
        } else if (action.mode == 2) {
            for (PointF seed : action.seeds) {
                fill(seed, action.threshold);
            }
        } else if (action.mode == 3) {
            // WINDING clears inside the lasso and INVERSE_WINDING clears everything outside it;
            // the fill type is set on the stored path each time it is applied.
            action.path.setFillType(action.inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
            resultCanvas.drawPath(action.path, cutPaint);
        }
    }

    private void commit(Action action) {
        history.add(action);
        redoList.clear();
        notifyHistory();
    }

    private void notifyHistory() {
        if (actionListener != null) {
            actionListener.onHistoryChanged(!history.isEmpty(), !redoList.isEmpty());
        }
    }

    /**
     * Erases the pixel under the seed and every pixel joined to it (up, down, left, right) whose
     * red, green and blue each differ from the seed's by at most threshold. Returns whether any
     * pixel was erased.
     */
    private boolean fill(PointF seed, int threshold) {
        int width = result.getWidth();
        int height = result.getHeight();
        int sx = (int) seed.x;
        int sy = (int) seed.y;
        if (sx < 0 || sy < 0 || sx >= width || sy >= height) {
            return false;
        }
        int color = result.getPixel(sx, sy);
        if (Color.alpha(color) == 0) {
            return false;
        }
        if (fillPixels == null || fillPixels.length != width * height) {
            fillPixels = new int[width * height];
            fillStack = new int[width * height];
        }
        // Reads and later writes the whole bitmap on every call, including each move of a fill
        // gesture.
        result.getPixels(fillPixels, 0, width, 0, 0, width, height);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // A pixel is cleared when it is pushed, so none is pushed twice.
        int size = 0;
        fillStack[size++] = sy * width + sx;
        fillPixels[sy * width + sx] = 0;
        while (size > 0) {
            int index = fillStack[--size];
            int x = index % width;
            int y = index / width;
            for (int n = 0; n < 4; n++) {
                int nx = n == 0 ? x - 1 : n == 1 ? x + 1 : x;
                int ny = n == 2 ? y - 1 : n == 3 ? y + 1 : y;
                if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                    continue;
                }
                int next = ny * width + nx;
                int c = fillPixels[next];
                // Compares with the seed's colour, not the neighbour's, so the region cannot
                // drift. With seed (200, 100, 50) and threshold 20, a pixel (215, 90, 60) is
                // erased and (225, 100, 50) stops the fill. Alpha only has to be non-zero.
                if (Color.alpha(c) != 0
                        && Math.abs(Color.red(c) - red) <= threshold
                        && Math.abs(Color.green(c) - green) <= threshold
                        && Math.abs(Color.blue(c) - blue) <= threshold) {
                    fillPixels[next] = 0;
                    fillStack[size++] = next;
                }
            }
        }
        result.setPixels(fillPixels, 0, width, 0, 0, width, height);
        return true;
    }
}
