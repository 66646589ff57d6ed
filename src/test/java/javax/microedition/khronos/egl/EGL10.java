// Stands in, on the test host only, for the platform's EGL10, whose constants would load the
// platform's native EGL binding (com.google.android.gles_jni), which the host has not. The int
// constants are compiled into their users; the "none" objects are null here.
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = null;
    EGLDisplay EGL_NO_DISPLAY = null;
    EGLSurface EGL_NO_SURFACE = null;

    boolean eglChooseConfig(EGLDisplay a0, int[] a1, EGLConfig[] a2, int a3, int[] a4);
    boolean eglCopyBuffers(EGLDisplay a0, EGLSurface a1, Object a2);
    EGLContext eglCreateContext(EGLDisplay a0, EGLConfig a1, EGLContext a2, int[] a3);
    EGLSurface eglCreatePbufferSurface(EGLDisplay a0, EGLConfig a1, int[] a2);
    EGLSurface eglCreatePixmapSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3);
    EGLSurface eglCreateWindowSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3);
    boolean eglDestroyContext(EGLDisplay a0, EGLContext a1);
    boolean eglDestroySurface(EGLDisplay a0, EGLSurface a1);
    boolean eglGetConfigAttrib(EGLDisplay a0, EGLConfig a1, int a2, int[] a3);
    boolean eglGetConfigs(EGLDisplay a0, EGLConfig[] a1, int a2, int[] a3);
    EGLContext eglGetCurrentContext();
    EGLDisplay eglGetCurrentDisplay();
    EGLSurface eglGetCurrentSurface(int a0);
    EGLDisplay eglGetDisplay(Object a0);
    int eglGetError();
    boolean eglInitialize(EGLDisplay a0, int[] a1);
    boolean eglMakeCurrent(EGLDisplay a0, EGLSurface a1, EGLSurface a2, EGLContext a3);
    boolean eglQueryContext(EGLDisplay a0, EGLContext a1, int a2, int[] a3);
    String eglQueryString(EGLDisplay a0, int a1);
    boolean eglQuerySurface(EGLDisplay a0, EGLSurface a1, int a2, int[] a3);
    boolean eglReleaseThread();
    boolean eglSwapBuffers(EGLDisplay a0, EGLSurface a1);
    boolean eglTerminate(EGLDisplay a0);
    boolean eglWaitGL();
    boolean eglWaitNative(int a0, Object a1);
}
