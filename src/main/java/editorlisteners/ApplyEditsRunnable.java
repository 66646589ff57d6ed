package editorlisteners;

import photo.editor.removebg.activities.ProPhotoEditing;

/** ProPhotoEditing's posted runnables; the int picks the case. */
public final class ApplyEditsRunnable implements Runnable {
    public final ProPhotoEditing editor;
    public final int type;

    public ApplyEditsRunnable(ProPhotoEditing editor, int type) {
        this.editor = editor;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                // ProPhotoEditing's start-up loading state ends: applyEdits draws the photo and
                // clears loading and the progress overlay.
                editor.applyEdits();
                break;
            default:
                break;
        }
    }
}
