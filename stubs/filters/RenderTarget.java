// Stands in for GPUImage's GPUImageFilter (renamed): a filter of the GL renderer, which can't run here.
package filters;

import java.util.HashMap;
import java.util.Map;

/** A filter keeps the values set on it; nothing is shaded on this host. */
public class RenderTarget {
    /** The uniform values set so far, by location. */
    public final Map<Integer, Float> values = new HashMap<>();
    public boolean destroyed;

    public void setValue(int location, float value) {
        values.put(location, value);
    }

    public void destroy() {
        destroyed = true;
    }
}
