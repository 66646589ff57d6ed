package editorlisteners;

import photo.editor.removebg.activities.ProPhotoEditing;

/** ProPhotoEditing's posted runnables; the int picks the case. */
public final class ApplyEditsRunnable implements Runnable {
    public final Object host;
    public final int type;

    public ApplyEditsRunnable(Object host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                // ProPhotoEditing's start-up loading state ends: applyEdits draws the photo and
                // clears loading and the progress overlay.
                ((ProPhotoEditing) host).applyEdits();
                break;
            default:
                break;
        }
    }
}
