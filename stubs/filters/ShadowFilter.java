// Stands in for GPUImage's GPUImageHighlightShadowFilter (renamed).
package filters;

public class ShadowFilter extends RenderTarget {
    public float highlights = 1.0f;
    public int highlightsLocation = 1;
    public float shadows = 0.0f;
    public int shadowsLocation = 2;
}
