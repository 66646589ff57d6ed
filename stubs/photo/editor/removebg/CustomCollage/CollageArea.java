// Stands in for the collage library's area type: one area of a layout, in the pixels of one view.
package photo.editor.removebg.CustomCollage;

import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class CollageArea {
    private final float[] unit;
    /** The corners on the layout's lines, in pixels. */
    final float[] points;
    /** The corners moved inwards by the padding, in pixels. */
    final float[] inset;
    private final RectF rect = new RectF();
    /** The inset outline with its corners rounded: pieces are drawn inside it. */
    final Path path = new Path();

    CollageArea(float[] unit) {
        this.unit = unit;
        this.points = new float[unit.length];
        this.inset = new float[unit.length];
    }

    void update(float width, float height, float padding, float radius) {
        for (int i = 0; i < unit.length; i += 2) {
            points[i] = unit[i] * width;
            points[i + 1] = unit[i + 1] * height;
        }
        RectF bound = bounds(points);
        float pad = Math.min(padding, Math.min(bound.width(), bound.height()) / 4);
        int n = points.length / 2;
        for (int i = 0; i < n; i++) {
            int prev = (i + n - 1) % n;
            int next = (i + 1) % n;
            // Lines of the edges prev->i and i->next, each moved inwards by pad; the new corner is
            // where they meet.
            float[] a = offsetEdge(prev, i, pad);
            float[] b = offsetEdge(i, next, pad);
            float cross = a[2] * b[3] - a[3] * b[2];
            if (Math.abs(cross) < 1e-6f) {
                inset[2 * i] = b[0];
                inset[2 * i + 1] = b[1];
            } else {
                float t = ((b[0] - a[0]) * b[3] - (b[1] - a[1]) * b[2]) / cross;
                inset[2 * i] = a[0] + t * a[2];
                inset[2 * i + 1] = a[1] + t * a[3];
            }
        }
        rect.set(bounds(inset));
        Path outline = new Path();
        outline.moveTo(inset[0], inset[1]);
        for (int i = 2; i < inset.length; i += 2) {
            outline.lineTo(inset[i], inset[i + 1]);
        }
        outline.close();
        path.reset();
        if (radius > 0) {
            Paint paint = new Paint();
            paint.setPathEffect(new CornerPathEffect(radius));
            paint.getFillPath(outline, path);
        } else {
            path.set(outline);
        }
    }

    /** The edge from corner i to corner j moved inwards by pad: {x, y, dx, dy}. */
    private float[] offsetEdge(int i, int j, float pad) {
        float dx = points[2 * j] - points[2 * i];
        float dy = points[2 * j + 1] - points[2 * i + 1];
        float length = (float) Math.hypot(dx, dy);
        // Corners run clockwise on screen (y down), so (-dy, dx) points inwards.
        float nx = length == 0 ? 0 : -dy / length * pad;
        float ny = length == 0 ? 0 : dx / length * pad;
        return new float[]{points[2 * i] + nx, points[2 * i + 1] + ny, dx, dy};
    }

    private static RectF bounds(float[] xy) {
        RectF r = new RectF(xy[0], xy[1], xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            r.union(xy[i], xy[i + 1]);
        }
        return r;
    }

    /** True when (x, y) lies inside the area on the layout's lines. */
    boolean contains(float x, float y) {
        boolean inside = false;
        int n = points.length / 2;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = points[2 * i], yi = points[2 * i + 1];
            float xj = points[2 * j], yj = points[2 * j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    public float centerX() {
        return rect.centerX();
    }

    public float centerY() {
        return rect.centerY();
    }

    /** The bounds of the inset area. */
    public RectF getAreaRect() {
        return new RectF(rect);
    }
}
