// Stands in for GPUImage's renderer set-filter runnable (renamed): the old filter is destroyed.
package gpurender;

import filters.RenderTarget;
import photo.editor.removebg.myimageview.FilterRenderer;

public class SetFramebufferRunnable implements Runnable {
    private final FilterRenderer renderer;
    private final RenderTarget filter;

    public SetFramebufferRunnable(FilterRenderer renderer, RenderTarget filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        RenderTarget old = renderer.filter;
        renderer.filter = filter;
        if (old != null && old != filter) {
            old.destroy();
        }
    }
}
