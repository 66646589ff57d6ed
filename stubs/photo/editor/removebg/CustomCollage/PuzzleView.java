// Stands in for the collage library's view: lays photos out in a layout's areas and lets each be edited.
package photo.editor.removebg.CustomCollage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view's own drawable (a background) is drawn first, then each piece clipped to its area, then
 * the layout's lines and the outer line when asked for, then the selected piece's outline.
 */
public class PuzzleView extends ImageView {

    public interface OnPieceSelectedListener {
        void onPieceSelected(CollagePiece piece, int position);
    }

    /**
     * Only one-finger drags and two-finger pinches are handled here. The collage library's view
     * also has modes for dragging the lines between areas to resize them and for swapping two
     * pieces, which this stub lacks.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private final List<CollageArea> areas = new ArrayList<>();
    private final List<CollagePiece> pieces = new ArrayList<>();
    private CollagePiece handlingPiece;
    private OnPieceSelectedListener onPieceSelectedListener;

    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 4;
    private float piecePadding;
    private float pieceRadian;
    private int animateDuration = 300;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private float downDistance;
    private float downAngle;
    private float midX;
    private float midY;
    private ValueAnimator animator;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.YELLOW);
        selectedPaint.setStrokeWidth(2 * density);
        handleBarPaint.setStyle(Paint.Style.STROKE);
        handleBarPaint.setStrokeCap(Paint.Cap.ROUND);
        handleBarPaint.setColor(Color.YELLOW);
        handleBarPaint.setStrokeWidth(4 * density);
    }

    /** Takes the areas of {@code layout}; the pieces go and are added again by the caller. */
    public void setPuzzleLayout(CollageLayout layout) {
        if (animator != null) {
            animator.cancel();
        }
        pieces.clear();
        handlingPiece = null;
        areas.clear();
        for (float[] unit : layout.getAreas()) {
            areas.add(new CollageArea(unit));
        }
        updateAreas();
        invalidate();
    }

    private void updateAreas() {
        for (CollageArea area : areas) {
            area.update(getWidth(), getHeight(), piecePadding, pieceRadian);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateAreas();
        for (CollagePiece piece : pieces) {
            piece.fitArea();
        }
    }

    /** Puts {@code bitmap} into the first area that has no piece yet. */
    public void addPiece(Bitmap bitmap) {
        if (pieces.size() < areas.size()) {
            pieces.add(new CollagePiece(bitmap, null, areas.get(pieces.size())));
            invalidate();
        }
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /** Puts {@code bitmap} into the selected piece, fitted to its area. */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece != null) {
            handlingPiece.setBitmap(bitmap, path);
            invalidate();
        }
    }

    /** The pieces in area order; the list itself, not a copy. */
    public List<CollagePiece> getPieces() {
        return pieces;
    }

    public CollagePiece getHandlingPiece() {
        return handlingPiece;
    }

    /** Drops the selection; safe off the main thread (the export draws there). */
    public void clearHandlingPieces() {
        handlingPiece = null;
        postInvalidate();
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        updateAreas();
        Matrix target = new Matrix();
        for (CollagePiece piece : pieces) {
            piece.coveringMatrix(target);
            piece.matrix.set(target);
            piece.record();
        }
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        updateAreas();
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setLineSize(int size) {
        lineSize = size;
        linePaint.setStrokeWidth(size);
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarPaint.setColor(color);
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public boolean getNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CollagePiece piece : pieces) {
            piece.draw(canvas, bitmapPaint);
        }
        if (needDrawLine) {
            for (CollageArea area : areas) {
                float[] p = area.points;
                for (int i = 0; i < p.length; i += 2) {
                    int j = (i + 2) % p.length;
                    if (!onOuterLine(p[i], p[i + 1], p[j], p[j + 1])) {
                        canvas.drawLine(p[i], p[i + 1], p[j], p[j + 1], linePaint);
                    }
                }
            }
        }
        if (needDrawOuterLine) {
            float half = lineSize / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, linePaint);
        }
        if (handlingPiece != null) {
            canvas.drawPath(handlingPiece.area.path, selectedPaint);
            // A short bar across the middle of each side marks the selected area.
            float[] p = handlingPiece.area.inset;
            for (int i = 0; i < p.length; i += 2) {
                int j = (i + 2) % p.length;
                float dx = p[j] - p[i];
                float dy = p[j + 1] - p[i + 1];
                float length = (float) Math.hypot(dx, dy);
                if (length == 0) {
                    continue;
                }
                float half = Math.min(length / 6, 12 * density) / length;
                float cx = (p[i] + p[j]) / 2;
                float cy = (p[i + 1] + p[j + 1]) / 2;
                canvas.drawLine(cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half, handleBarPaint);
            }
        }
    }

    /** True when the segment runs along one side of the view: the outer line draws it. */
    private boolean onOuterLine(float x1, float y1, float x2, float y2) {
        float w = getWidth();
        float h = getHeight();
        return (near(x1, 0) && near(x2, 0)) || (near(y1, 0) && near(y2, 0))
                || (near(x1, w) && near(x2, w)) || (near(y1, h) && near(y2, h));
    }

    private static boolean near(float a, float b) {
        return Math.abs(a - b) < 0.5f;
    }

    private CollagePiece findPiece(float x, float y) {
        for (CollagePiece piece : pieces) {
            if (piece.area.contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                downX = event.getX();
                downY = event.getY();
                handlingPiece = findPiece(downX, downY);
                mode = MODE_NONE;
                if (handlingPiece != null) {
                    handlingPiece.record();
                    mode = MODE_DRAG;
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(handlingPiece, pieces.indexOf(handlingPiece));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingPiece != null && event.getPointerCount() == 2) {
                    downDistance = distance(event);
                    downAngle = angle(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    handlingPiece.record();
                    mode = downDistance > 0 ? MODE_ZOOM : MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    handlingPiece.matrix.set(handlingPiece.previous);
                    handlingPiece.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    float scale = distance(event) / downDistance;
                    Matrix matrix = handlingPiece.matrix;
                    matrix.set(handlingPiece.previous);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - downAngle, midX, midY);
                    matrix.postTranslate((event.getX(0) + event.getX(1)) / 2 - midX,
                            (event.getY(0) + event.getY(1)) / 2 - midY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The gesture ends with the second finger; the next touch starts a new one.
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handlingPiece != null) {
                    fillArea(handlingPiece);
                }
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /** Moves a piece that no longer covers its area back over it, over the animation time. */
    private void fillArea(final CollagePiece piece) {
        Matrix target = new Matrix();
        piece.coveringMatrix(target);
        final float[] from = new float[9];
        final float[] to = new float[9];
        piece.matrix.getValues(from);
        target.getValues(to);
        if (Arrays.equals(from, to)) {
            piece.record();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animateDuration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) {
                values[i] = from[i] + (to[i] - from[i]) * fraction;
            }
            piece.matrix.setValues(values);
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                piece.record();
            }
        });
        animator.start();
    }
}
