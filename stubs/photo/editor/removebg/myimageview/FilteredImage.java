// Stands in for GPUImage's GPUImage (renamed). It has no GL surface here (surfaceView and textureView
// stay null): requestRender draws the frame at once on the calling thread and shows it in its view.
package photo.editor.removebg.myimageview;

import android.graphics.Bitmap;
import android.view.View;

import filters.RenderTarget;
import gpurender.SetFramebufferRunnable;
import gpurender.SetImageRunnable;
import utils.NoOpFilter;

public class FilteredImage {
    public enum ScaleType {CENTER_INSIDE, CENTER_CROP}

    public RenderTarget filter = new NoOpFilter();
    public FilterRenderer renderer = new FilterRenderer(filter);
    public Bitmap currentBitmap;
    public View surfaceView;
    public View textureView;
    public ScaleType scaleType = ScaleType.CENTER_CROP;
    private final CustomImageView view;

    public FilteredImage(CustomImageView view) {
        this.view = view;
        renderer.scaleType = scaleType;
    }

    public void setFilter(RenderTarget filter) {
        this.filter = filter;
        renderer.runOnDraw(new SetFramebufferRunnable(renderer, filter));
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        renderer.runOnDraw(new SetImageRunnable(renderer, bitmap));
        requestRender();
    }

    public void requestRender() {
        renderer.onDrawFrame(null);
        view.showFrame(renderer.frame);
    }
}
