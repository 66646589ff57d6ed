// Stands in for the collage library's piece type: one photo placed in one area of the collage.
package photo.editor.removebg.CustomCollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import puzzle.MatrixUtils;

public class CollagePiece {
    public Bitmap bitmap;
    public String path;
    public final CollageArea area;
    /** Maps the bitmap into the view; changed in place by the editing tools. */
    public final Matrix matrix = new Matrix();
    /** The matrix as it was at the last {@link #record()}: gestures start from it. */
    final Matrix previous = new Matrix();
    /** The bitmap's corners, and the same corners mapped by the matrix. */
    public final float[] points = new float[8];
    public final float[] mappedPoints = new float[8];
    public final RectF mappedBound = new RectF();
    public final PointF mappedCenterPoint = new PointF();

    CollagePiece(Bitmap bitmap, String path, CollageArea area) {
        this.area = area;
        setBitmap(bitmap, path);
    }

    void setBitmap(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        System.arraycopy(corners, 0, points, 0, 8);
        fitArea();
    }

    /** Centres the bitmap on the area, scaled so that it just covers it. */
    void fitArea() {
        RectF rect = area.getAreaRect();
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.centerX(), rect.centerY());
        record();
    }

    public void record() {
        previous.set(matrix);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public void mapBound() {
        matrix.mapRect(mappedBound, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        mappedCenterPoint.set(mappedBound.centerX(), mappedBound.centerY());
    }

    public float getMatrixAngle() {
        return MatrixUtils.getMatrixAngle(matrix);
    }

    /**
     * Writes into {@code target} the matrix nearest to the current one under which the bitmap
     * covers the area: scaled up about its centre to the least covering scale, then moved by the
     * gaps left, measured along the bitmap's own axes.
     */
    void coveringMatrix(Matrix target) {
        target.set(matrix);
        float minScale = MatrixUtils.getMinMatrixScale(this);
        float scale = MatrixUtils.getMatrixScale(target);
        if (scale < minScale) {
            float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            target.mapPoints(center);
            target.postScale(minScale / scale, minScale / scale, center[0], center[1]);
        }
        float angle = MatrixUtils.getMatrixAngle(target);
        Matrix rotate = new Matrix();
        rotate.setRotate(-angle);
        float[] piecePoints = new float[8];
        target.mapPoints(piecePoints, points);
        rotate.mapPoints(piecePoints);
        float[] areaPoints = MatrixUtils.getCornersFromRect(area.getAreaRect());
        rotate.mapPoints(areaPoints);
        RectF pieceRect = MatrixUtils.trapToRect(piecePoints);
        RectF areaRect = MatrixUtils.trapToRect(areaPoints);
        float[] offsets = {
                Math.max(pieceRect.left - areaRect.left, 0),
                Math.max(pieceRect.top - areaRect.top, 0),
                Math.min(pieceRect.right - areaRect.right, 0),
                Math.min(pieceRect.bottom - areaRect.bottom, 0)
        };
        rotate.setRotate(angle);
        rotate.mapPoints(offsets);
        target.postTranslate(-(offsets[0] + offsets[2]), -(offsets[1] + offsets[3]));
    }

    void draw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.clipPath(area.path);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
