// Stands in for GPUImage's GPUImageLookupFilter (renamed): a lookup-table filter with a strength.
package filters;

public class FilterLayer extends ImageFilter {
    public float strength = 1.0f;
    /** Location of the strength value. */
    public int mix = 1;
}
