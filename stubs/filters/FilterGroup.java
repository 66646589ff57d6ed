// Stands in for GPUImage's GPUImageFilterGroup (renamed): filters applied one after another.
package filters;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends RenderTarget {
    public final List<RenderTarget> filters = new ArrayList<>();

    public void addFilter(RenderTarget filter) {
        filters.add(filter);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (RenderTarget filter : filters) {
            if (filter != null) {
                filter.destroy();
            }
        }
    }
}
