package editorlisteners;

import photo.editor.removebg.activities.ProPhotoEditing;
import uz.shift.colorpicker.OnColorChangedListener;

/** ProPhotoEditing's sticker colour picker (colorPicker). */
public final class StickerColorListener implements OnColorChangedListener {
    public final ProPhotoEditing editor;

    public StickerColorListener(ProPhotoEditing editor) {
        this.editor = editor;
    }

    @Override
    public void onColorChanged(int color) {
        editor.setStickerColorFilter(color);
    }
}
