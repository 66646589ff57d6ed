/*
 * Forwards seek bar progress to the sticker view the editor has active at that moment. The editor
 * is read on each change, so the bar always affects whichever sticker is current.
 */
package app.callbacks;

import android.widget.SeekBar;

import androidx.annotation.RequiresApi;

import photo.editor.removebg.activities.ProPhotoEditing;
import sticker.StickerView;

public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ProPhotoEditing editor;


    @RequiresApi(api = 16)
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {


        try {
            // Nothing happens when no sticker view is active or the active view is another type.
            // Any exception thrown by the update is swallowed.
            if (editor.activeStickerView instanceof StickerView) {
                ((StickerView) editor.activeStickerView).setAlphaProg(progress);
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

    public AlphaSeekBarListener(ProPhotoEditing editor) {
        this.editor = editor;
    }
}
