/*
 * Relays each onColorChanged value unchanged to ProPhotoEditing.setStickerColorFilter, so the int
 * is whatever the picker reports as its position.
 */
package app.callbacks;

import photo.editor.removebg.activities.ProPhotoEditing;
import uz.shift.colorpicker.OnColorChangedListener;

// Forwards a selected position to ProPhotoEditing
public final class ProPhotoEditingCallback implements OnColorChangedListener {
    public final ProPhotoEditing editor;
    public ProPhotoEditingCallback(ProPhotoEditing editor) { this.editor = editor; }
    @Override
    public void onColorChanged(int position) {
        editor.setStickerColorFilter(position);
    }
}
