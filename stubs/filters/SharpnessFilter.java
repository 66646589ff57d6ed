// Stands in for GPUImage's GPUImageSharpenFilter (renamed).
package filters;

public class SharpnessFilter extends RenderTarget {
    public float sharpness = 0.0f;
    public int sharpnessLocation = 1;
}
