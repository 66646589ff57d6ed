// Stands in for GPUImage's GPUImageRenderer (renamed). No GL runs here: a frame is the current image
// drawn unshaded, with the renderer's rotation and flips, into a bitmap of the output size.
package photo.editor.removebg.myimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import filters.RenderTarget;
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import orientation.Rotation;

public class FilterRenderer implements GLSurfaceView.Renderer {
    public RenderTarget filter;
    public Bitmap image;
    /** The last frame drawn; null when no image is set. */
    public Bitmap frame;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Rotation rotation = Rotation.NORMAL;
    public FilteredImage.ScaleType scaleType = FilteredImage.ScaleType.CENTER_CROP;
    private int outputWidth;
    private int outputHeight;
    private final Matrix imageMatrix = new Matrix();
    private final Queue<Runnable> runOnDraw = new LinkedList<>();

    public FilterRenderer(RenderTarget filter) {
        this.filter = filter;
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    /** Places the image in the output for the scale type, rotation and flips. */
    public void adjustImageScaling() {
        imageMatrix.reset();
        if (image == null) {
            return;
        }
        int outW = outputWidth > 0 ? outputWidth : image.getWidth();
        int outH = outputHeight > 0 ? outputHeight : image.getHeight();
        boolean turned = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
        float w = turned ? image.getHeight() : image.getWidth();
        float h = turned ? image.getWidth() : image.getHeight();
        float scale = scaleType == FilteredImage.ScaleType.CENTER_CROP
                ? Math.max(outW / w, outH / h) : Math.min(outW / w, outH / h);
        imageMatrix.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
        imageMatrix.postRotate(rotation.ordinal() * 90);
        imageMatrix.postScale(flipHorizontal ? -scale : scale, flipVertical ? -scale : scale);
        imageMatrix.postTranslate(outW / 2f, outH / 2f);
    }

    /**
     * This does nothing here, unlike GPUImageRenderer, which sets the clear colour and GL state
     * and initialises the filter at this point.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        while (true) {
            Runnable next;
            synchronized (runOnDraw) {
                next = runOnDraw.poll();
            }
            if (next == null) {
                break;
            }
            next.run();
        }
        if (image == null) {
            frame = null;
        } else {
            int outW = outputWidth > 0 ? outputWidth : image.getWidth();
            int outH = outputHeight > 0 ? outputHeight : image.getHeight();
            frame = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            // The filter is never applied: the image is copied as it is. GPUImageRenderer instead
            // draws the image through the filter's shaders.
            new Canvas(frame).drawBitmap(image, imageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        GPUImageNativeLibrary.lastFrame = frame;
    }
}
