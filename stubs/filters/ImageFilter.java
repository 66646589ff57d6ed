// Stands in for GPUImage's GPUImageTwoInputFilter (renamed): a filter blending a second image.
package filters;

import android.graphics.Bitmap;

import orientation.Rotation;

public class ImageFilter extends RenderTarget {
    public Bitmap image;
    public Rotation rotation = Rotation.NORMAL;
    public boolean flipHorizontal;
    public boolean flipVertical;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }
}
