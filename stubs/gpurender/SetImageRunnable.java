// Stands in for GPUImage's renderer set-image runnable (renamed).
package gpurender;

import android.graphics.Bitmap;

import photo.editor.removebg.myimageview.FilterRenderer;

public class SetImageRunnable implements Runnable {
    private final FilterRenderer renderer;
    private final Bitmap bitmap;

    public SetImageRunnable(FilterRenderer renderer, Bitmap bitmap) {
        this.renderer = renderer;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Kept as is; GPUImage uploads it as a texture.
        renderer.image = bitmap;
        renderer.adjustImageScaling();
    }
}
