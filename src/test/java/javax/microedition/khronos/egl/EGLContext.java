// Stands in, on the test host only, for the platform's EGLContext, whose class set-up loads the
// platform's native EGL binding, which the host has not; its EGL is the renderer stand-in's.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new gpurender.SoftwareEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
