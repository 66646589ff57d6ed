// Stands in for GPUImage's plain GPUImageFilter (renamed): it leaves the image as it is.
package utils;

import filters.RenderTarget;

public class NoOpFilter extends RenderTarget {
}
