/*
 * Forwards the seek bar position to the selected view's hue when that view is a StickerView; any
 * other view, or none, is ignored.
 */
package scrapbook;

import android.view.View;
import android.widget.SeekBar;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import sticker.StickerView;

/** Turns the hue of the selected sticker. */
public final class HueChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ScrapbookActivity activity;

    public HueChangeListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View view = activity.selectedView;
        if (view instanceof StickerView) {
            ((StickerView) view).setHueProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
