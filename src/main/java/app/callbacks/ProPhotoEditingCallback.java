package app.callbacks;

import photo.editor.removebg.activities.ProPhotoEditing;
import listeners.PositionCallback;

// Forwards a selected position to ProPhotoEditing
public final class ProPhotoEditingCallback implements PositionCallback {
    public final ProPhotoEditing editor;
    public ProPhotoEditingCallback(ProPhotoEditing editor) { this.editor = editor; }
    @Override
    public void onPositionSelected(int position) {
        // The position is passed on unchanged.
        editor.selectPosition(position);
    }
}
