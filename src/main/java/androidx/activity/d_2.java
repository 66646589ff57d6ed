package androidx.activity;

import photo.editor.removebg.activities.ProPhotoEditing;

/** Posted runnables of the app's screens; the int picks the screen's case. */
public final class d_2 implements Runnable {
    public final Object host;
    public final int type;

    public d_2(Object host, int type) {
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
