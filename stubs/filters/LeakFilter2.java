// Stands in for one of GPUImage's two-input blend filters (renamed), used for light leaks.
package filters;

public class LeakFilter2 extends ImageFilter {
}
