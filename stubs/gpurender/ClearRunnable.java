// Stands in for GPUImage's renderer image-delete runnable (renamed): the renderer drops its image.
package gpurender;

import photo.editor.removebg.myimageview.FilterRenderer;

public class ClearRunnable implements Runnable {
    private final FilterRenderer renderer;

    public ClearRunnable(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.image = null;
        renderer.adjustImageScaling();
    }
}
