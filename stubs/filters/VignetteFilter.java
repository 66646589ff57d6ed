// Stands in for GPUImage's GPUImageVignetteFilter (renamed).
package filters;

import android.graphics.PointF;

public class VignetteFilter extends RenderTarget {
    public final PointF center;
    public final float[] color;
    /**
     * Fixed; GPUImage's constructor takes it.
     */
    public final float start = 0.3f;
    public final float end;

    public VignetteFilter(PointF center, float[] color, float end) {
        this.center = center;
        this.color = color;
        this.end = end;
    }
}
