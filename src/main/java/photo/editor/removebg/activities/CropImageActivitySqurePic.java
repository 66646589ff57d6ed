/*
 * Shows the bitmap from AppSettings.currentBitmap in CropView, with a frame the user can move or
 * resize, and on Done writes the cropped bitmap back to the same slot. The cropEnabled flag is
 * read once and cleared at start; it decides whether Done returns RESULT_OK or opens the editor
 * chosen by editorFor. CropView keeps the frame in bitmap pixels and maps it to view coordinates
 * only for drawing and hit-testing, so touch deltas are divided by the fit scale before they move
 * the frame.
 */
package photo.editor.removebg.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import base.BaseActivity;
import photo.editor.remove.bg.erase.edit.R;
import utils.AppSettings;
import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.removebg.imageblur.BlurActivity;

/**
 * Crops the bitmap handed over in {@link AppSettings#currentBitmap}. Opened for a result
 * ({@link AppSettings#cropEnabled} set), it returns RESULT_OK with the cropped bitmap in the same
 * slot; opened from the home screen, it opens the editor of {@link AppSettings#selectedMode}.
 */
public class CropImageActivitySqurePic extends BaseActivity {
    private CropView cropView;
    private boolean forResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading and then clearing the flag means a later launch from the home screen does not
        // inherit a for-result flag left over from an earlier caller.
        forResult = AppSettings.cropEnabled;
        AppSettings.cropEnabled = false;
        // The screen closes before any view is set up, so CropView never receives a null bitmap;
        // resetFrame reads its size straight away.
        if (AppSettings.currentBitmap == null) {
            Toast.makeText(this, "Can Not Handle The Image Please Try Another One !!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_crop_square);
        cropView = findViewById(R.id.cropView);
        cropView.setBitmap(AppSettings.currentBitmap);
        RadioGroup ratioGroup = findViewById(R.id.ratioGroup);
        // The square ratio button selects square mode, any other checked id selects free mode, and
        // either choice resets the frame.
        ratioGroup.setOnCheckedChangeListener((group, checkedId) -> cropView.setSquare(checkedId == R.id.squareRatio));
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.doneButton).setOnClickListener(v -> done());
    }

    private void done() {
        // The slot is overwritten in both branches, and the caller or the next editor reads the
        // crop from it.
        AppSettings.currentBitmap = cropView.crop();
        if (forResult) {
            setResult(RESULT_OK);
        } else {
            launchActivity(0, this, new Intent(this, editorFor(AppSettings.selectedMode)));
        }
        finish();
    }

    /** The editor of each home tool's mode; the editors read the bitmap from AppSettings.currentBitmap. */
    static Class<?> editorFor(int mode) {
        // Modes 2 and 7, and any other value not listed, fall through to ProPhotoEditing.
        switch (mode) {
            case 1: return FaceActivity.class;
            case 3: return SqurepicActivity.class;
            case 4: return ScrapbookActivity.class;
            case 5: return BlenderActivity.class;
            case 6: return BlurActivity.class;
            default: return ProPhotoEditing.class;
        }
    }

    /** The bitmap, fitted to the view, with a crop frame that moves when dragged inside and resizes when dragged by a corner. */
    public static class CropView extends View {
        private final Paint shade = new Paint();
        private final Paint frame = new Paint();
        private final Matrix toView = new Matrix();
        /**
         * crop is held in bitmap pixels; shown is the same rectangle in view pixels and is
         * recomputed in every onDraw, which grabbed() relies on.
         */
        private final RectF crop = new RectF();
        private final RectF shown = new RectF();
        private Bitmap bitmap;
        private boolean square = true;
        /**
         * This is the bitmap-to-view factor from the last onDraw; it stays 1 until the first draw.
         */
        private float scale = 1f;
        private float lastX;
        private float lastY;
        /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 4 the whole frame, -1 none. */
        private int dragged = -1;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            shade.setColor(ContextCompat.getColor(context, R.color.crop_shade));
            frame.setColor(ContextCompat.getColor(context, R.color.crop_frame));
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            resetFrame();
        }

        public void setSquare(boolean square) {
            this.square = square;
            resetFrame();
        }

        /** Square: the largest centred square; free: the whole picture. */
        private void resetFrame() {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int side = Math.min(w, h);
            // For example, a 400x300 bitmap gives side 300 and a square frame from (50, 0) to
            // (350, 300).
            if (square) crop.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
            else crop.set(0, 0, w, h);
            invalidate();
        }

        public Bitmap crop() {
            Rect r = new Rect();
            crop.round(r);
            // Rounding can push an edge just past the bitmap, so the rectangle is clipped to the
            // bitmap bounds before cutting.
            r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) return;
            // The bitmap is fitted whole and centred; for example, a 1000x500 view and a 2000x2000
            // bitmap give a scale of min(0.5, 0.25) = 0.25, a 500x500 image, and an x offset of
            // (1000 - 500) / 2 = 250.
            scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            toView.setScale(scale, scale);
            toView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            canvas.drawBitmap(bitmap, toView, null);
            RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            toView.mapRect(picture);
            toView.mapRect(shown, crop);
            // The top and bottom strips span the full picture width, while the left and right
            // strips cover only the band between them, so no area is shaded twice.
            canvas.drawRect(picture.left, picture.top, picture.right, shown.top, shade);
            canvas.drawRect(picture.left, shown.bottom, picture.right, picture.bottom, shade);
            canvas.drawRect(picture.left, shown.top, shown.left, shown.bottom, shade);
            canvas.drawRect(shown.right, shown.top, picture.right, shown.bottom, shade);
            canvas.drawRect(shown, frame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // Returning false on a miss declines the gesture, so no move events arrive for
                    // it.
                    dragged = grabbed(lastX, lastY);
                    return dragged >= 0;
                case MotionEvent.ACTION_MOVE:
                    if (dragged < 0) return false;
                    // Dividing by the view scale turns view pixels into bitmap pixels; for
                    // example, a 20 px move at scale 0.25 moves the frame 80 bitmap pixels.
                    float dx = (event.getX() - lastX) / scale;
                    float dy = (event.getY() - lastY) / scale;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (dragged == 4) {
                        // The move is clamped so the frame stays inside the bitmap; for example,
                        // with left edge 30, a drag of -50 becomes -30.
                        dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx));
                        dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy));
                        crop.offset(dx, dy);
                    } else {
                        resize(dx, dy);
                    }
                    invalidate();
                    return true;
                // Up, cancel and any other action end the drag.
                default:
                    dragged = -1;
                    return true;
            }
        }

        private int grabbed(float x, float y) {
            // The 24 dp reach is scaled by density, and corners are tested before the interior, so
            // a touch near a corner resizes the frame instead of moving it.
            float reach = 24 * getResources().getDisplayMetrics().density;
            float[][] corners = {{shown.left, shown.top}, {shown.right, shown.top}, {shown.left, shown.bottom}, {shown.right, shown.bottom}};
            for (int n = 0; n < corners.length; n++) {
                if (Math.abs(x - corners[n][0]) < reach && Math.abs(y - corners[n][1]) < reach) return n;
            }
            return shown.contains(x, y) ? 4 : -1;
        }

        private void resize(float dx, float dy) {
            boolean leftEdge = dragged == 0 || dragged == 2;
            boolean topEdge = dragged == 0 || dragged == 1;
            // The frame can shrink no smaller than a tenth of the shorter bitmap side; for a
            // 400x300 bitmap that is 30 px.
            float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
            // Only the dragged corner's two edges move; each is clamped to the bitmap and kept at
            // least min away from the opposite edge.
            float left = leftEdge ? Math.max(0, Math.min(crop.left + dx, crop.right - min)) : crop.left;
            float right = leftEdge ? crop.right : Math.min(bitmap.getWidth(), Math.max(crop.right + dx, crop.left + min));
            float top = topEdge ? Math.max(0, Math.min(crop.top + dy, crop.bottom - min)) : crop.top;
            float bottom = topEdge ? crop.bottom : Math.min(bitmap.getHeight(), Math.max(crop.bottom + dy, crop.top + min));
            // In square mode both sides shrink to the shorter one, anchored at the corner opposite
            // the drag; for example, with the top-left corner dragged to 200 wide and 150 high,
            // left becomes right - 150 and top becomes bottom - 150.
            if (square) {
                float side = Math.min(right - left, bottom - top);
                if (leftEdge) left = right - side; else right = left + side;
                if (topEdge) top = bottom - side; else bottom = top + side;
            }
            crop.set(left, top, right, bottom);
        }
    }
}
