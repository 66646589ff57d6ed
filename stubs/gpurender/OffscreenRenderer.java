// Stands in for GPUImage's PixelBuffer (renamed): an offscreen surface of the given size, made current on
// the calling thread through SoftwareEgl, as no native EGL runs here.
package gpurender;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class OffscreenRenderer {
    public GLSurfaceView.Renderer renderer;
    public final String threadName;
    public EGLConfig eglConfig;
    /** No GL calls are made on this host; the renderers ignore it. */
    public GL10 gl;
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLContext eglContext;
    public Bitmap bitmap;

    public OffscreenRenderer(int width, int height) {
        egl = new SoftwareEgl();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(eglDisplay, new int[2]);
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(eglDisplay, new int[]{EGL10.EGL_NONE}, configs, 1, new int[1]);
        eglConfig = configs[0];
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{EGL10.EGL_NONE});
        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig,
                new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        threadName = Thread.currentThread().getName();
    }
}
