// Stands in for the platform's EGL10 implementation, whose native library does not run here: it keeps
// the displays, surfaces and contexts made and which are current on each thread; nothing is drawn by it.
package gpurender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

public class SoftwareEgl implements EGL10 {
    private static final class Display extends EGLDisplay {
        boolean initialized;
    }

    private static final class Config extends EGLConfig {
    }

    private static final class Context extends EGLContext {
        boolean destroyed;

        @Override
        public GL getGL() {
            // Null here, whereas Android's EGL contexts give their GL object.
            return null;
        }
    }

    private static final class Surface extends EGLSurface {
        final int width;
        final int height;
        boolean destroyed;

        Surface(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final ThreadLocal<Object[]> current = ThreadLocal.withInitial(() -> new Object[]{EGL_NO_DISPLAY, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT});
    /**
     * One error for all threads, whereas EGL keeps the last error per thread.
     */
    private int error = EGL_SUCCESS;

    private boolean fail(int code) {
        error = code;
        return false;
    }

    private static int attrib(int[] list, int name, int fallback) {
        for (int i = 0; list != null && i + 1 < list.length; i += 2) {
            if (list[i] == name) {
                return list[i + 1];
            }
        }
        return fallback;
    }

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        // A new display on every call; EGL returns the same handle for the same native display.
        return new Display();
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        if (!(display instanceof Display)) {
            return fail(EGL_BAD_DISPLAY);
        }
        ((Display) display).initialized = true;
        if (majorMinor != null && majorMinor.length >= 2) {
            majorMinor[0] = 1;
            majorMinor[1] = 0;
        }
        return true;
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        // The requested attributes are ignored and a single config is reported; EGL picks only
        // configs matching them.
        if (configs != null && size > 0) {
            configs[0] = new Config();
        }
        if (count != null && count.length > 0) {
            count[0] = 1;
        }
        return true;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        return eglChooseConfig(display, null, configs, size, count);
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        // Fixed answers whatever the config: 8 for the colour and alpha sizes, 0 for all else.
        value[0] = attribute == EGL_RED_SIZE || attribute == EGL_GREEN_SIZE || attribute == EGL_BLUE_SIZE || attribute == EGL_ALPHA_SIZE ? 8 : 0;
        return true;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return new Context();
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return new Surface(attrib(attribs, EGL_WIDTH, 1), attrib(attribs, EGL_HEIGHT, 1));
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return new Surface(attrib(attribs, EGL_WIDTH, 1), attrib(attribs, EGL_HEIGHT, 1));
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        return new Surface(attrib(attribs, EGL_WIDTH, 1), attrib(attribs, EGL_HEIGHT, 1));
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        // Only a destroyed draw surface is refused; EGL also rejects a bad display, context or
        // read surface.
        if (draw instanceof Surface && ((Surface) draw).destroyed) {
            return fail(EGL_BAD_SURFACE);
        }
        current.set(new Object[]{display, draw, read, context});
        return true;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        if (!(context instanceof Context)) {
            return fail(EGL_BAD_CONTEXT);
        }
        ((Context) context).destroyed = true;
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        if (!(surface instanceof Surface)) {
            return fail(EGL_BAD_SURFACE);
        }
        ((Surface) surface).destroyed = true;
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        if (!(display instanceof Display)) {
            return fail(EGL_BAD_DISPLAY);
        }
        ((Display) display).initialized = false;
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        return (EGLContext) current.get()[3];
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return (EGLDisplay) current.get()[0];
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return (EGLSurface) current.get()[readdraw == EGL_READ ? 2 : 1];
    }

    @Override
    public int eglGetError() {
        int last = error;
        error = EGL_SUCCESS;
        return last;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        return name == EGL_VERSION ? "1.0" : "";
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        if (!(surface instanceof Surface)) {
            return fail(EGL_BAD_SURFACE);
        }
        value[0] = attribute == EGL_WIDTH ? ((Surface) surface).width : attribute == EGL_HEIGHT ? ((Surface) surface).height : 0;
        return true;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object target) {
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        // Nothing is presented, unlike EGL, which posts the surface's back buffer.
        return true;
    }

    @Override
    public boolean eglReleaseThread() {
        current.remove();
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
