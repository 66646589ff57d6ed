// Stands in for GPUImage's filter-release runnable (renamed): destroys the filter and wakes whoever
// waits on it.
package gpurender;

import photo.editor.removebg.myimageview.FilteredImage;

public class DeleteTextureRunnable implements Runnable {
    private final FilteredImage image;

    public DeleteTextureRunnable(FilteredImage image) {
        this.image = image;
    }

    @Override
    public void run() {
        synchronized (image.filter) {
            image.filter.destroy();
            image.filter.notify();
        }
    }
}
