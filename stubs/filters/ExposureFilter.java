// Stands in for GPUImage's exposure filter (renamed); 1.0 leaves the image as it is.
package filters;

public class ExposureFilter extends RenderTarget {
    public float exposure = 1.0f;
    public int exposureLocation = 1;
}
