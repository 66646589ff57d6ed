// Stands in for the collage library's matrix helpers.
package puzzle;

import android.graphics.Matrix;
import android.graphics.RectF;

import photo.editor.removebg.CustomCollage.CollagePiece;

public class MatrixUtils {
    /** A scratch matrix for the caller's own use. */
    public static final Matrix tempMatrix = new Matrix();

    /** The uniform scale of {@code matrix} (its rotation and any flip taken out). */
    public static float getMatrixScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The rotation of {@code matrix} in degrees. */
    public static float getMatrixAngle(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /**
     * The least scale at which the piece's bitmap, at its present angle, covers its area: the
     * bitmap has to cover the area's rectangle as seen along the bitmap's own axes.
     */
    public static float getMinMatrixScale(CollagePiece piece) {
        RectF rect = piece.area.getAreaRect();
        double angle = Math.toRadians(getMatrixAngle(piece.matrix));
        float cos = (float) Math.abs(Math.cos(angle));
        float sin = (float) Math.abs(Math.sin(angle));
        float width = rect.width() * cos + rect.height() * sin;
        float height = rect.width() * sin + rect.height() * cos;
        return Math.max(width / piece.bitmap.getWidth(), height / piece.bitmap.getHeight());
    }

    /** The four corners of {@code rect}, clockwise from top left, as x,y pairs. */
    public static float[] getCornersFromRect(RectF rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
    }

    /** The smallest rectangle holding all the x,y pairs of {@code points}. */
    public static RectF trapToRect(float[] points) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 0; i + 1 < points.length; i += 2) {
            rect.left = Math.min(rect.left, points[i]);
            rect.top = Math.min(rect.top, points[i + 1]);
            rect.right = Math.max(rect.right, points[i]);
            rect.bottom = Math.max(rect.bottom, points[i + 1]);
        }
        return rect;
    }
}
