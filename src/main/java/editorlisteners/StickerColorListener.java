package editorlisteners;

import photo.editor.removebg.activities.ProPhotoEditing;
import uz.shift.colorpicker.OnColorChangedListener;

/** ProPhotoEditing's sticker colour picker (colorPicker). */
public final class StickerColorListener implements OnColorChangedListener {
    public final Object host;

    public StickerColorListener(Object host) {
        this.host = host;
    }

    @Override
    public void onColorChanged(int color) {
        ((ProPhotoEditing) host).setStickerColorFilter(color);
    }
}
