/*
 * Forwards the seek bar position to the selected view's opacity when that view is a StickerView;
 * any other view, or none, is ignored.
 */
package scrapbook;

import android.view.View;
import android.widget.SeekBar;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import sticker.StickerView;

/** Sets the opacity of the selected sticker. */
public final class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ScrapbookActivity activity;

    public OpacityChangeListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View view = activity.selectedView;
        if (view instanceof StickerView) {
            ((StickerView) view).setAlphaProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
