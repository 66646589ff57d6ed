/*
 * Applies hue seek bar progress to the active sticker view. For any nonzero hue it also clears the
 * selection in the colour picker that belongs to the sticker's kind, so picker and hue are not
 * both in effect.
 */
package app.callbacks;

import android.widget.SeekBar;

import photo.editor.removebg.activities.ProPhotoEditing;
import sticker.StickerView;

public final class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ProPhotoEditing editor;


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {

        try {
            if (editor.activeStickerView instanceof StickerView) {
                ((StickerView) editor.activeStickerView).setHueProg(progress);
                // At progress 0 the picker keeps its selection, so moving the bar back to zero
                // does not restore or clear a colour.
                if (progress != 0) {
                    // Components typed "STICKER" use colorPicker, and every other type uses
                    // colorPicker2. A null type here throws, and the catch below swallows it after
                    // the hue was already set.
                    if (((StickerView) editor.activeStickerView).getComponentInfo().type.equals("STICKER")) {
                        editor.colorPicker.setSelectedColor(0);
                    } else {
                        editor.colorPicker2.setSelectedColor(0);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    public HueSeekBarListener(ProPhotoEditing editor) {
        this.editor = editor;
    }
}
