// Stands in for GPUImage's GPUImageContrastFilter (renamed).
package filters;

public class ContrastFilter extends RenderTarget {
    public float contrast = 1.0f;
    public int contrastLocation = 1;
}
