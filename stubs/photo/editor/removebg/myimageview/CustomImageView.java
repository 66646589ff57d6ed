// Stands in for GPUImage's GPUImageView (renamed): it shows the frames its FilteredImage draws, sized
// to the image's ratio within the space it is given.
package photo.editor.removebg.myimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import filters.RenderTarget;

public class CustomImageView extends FrameLayout {
    /** Width over height of the image; 0 fills the space given. */
    public float imageRatio;
    /** Where the frames are shown. */
    public View glSurfaceView;
    public FilteredImage filteredImage;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The frames go into a plain ImageView stretched to fill. GPUImageView instead shows them
        // on a GLSurfaceView or TextureView that is drawn on the GL thread.
        ImageView frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        glSurfaceView = frameView;
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        filteredImage = new FilteredImage(this);
    }

    public void setFilter(RenderTarget filter) {
        filteredImage.setFilter(filter);
    }

    public void setImageBitmap(Bitmap bitmap) {
        filteredImage.setImage(bitmap);
    }

    public FilteredImage getGPUImage() {
        return filteredImage;
    }

    void showFrame(Bitmap frame) {
        ((ImageView) glSurfaceView).setImageBitmap(frame);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageRatio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width / imageRatio < height) {
                height = Math.round(width / imageRatio);
            } else {
                width = Math.round(height * imageRatio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
