/*
 * Sets the collage's piece padding straight from the spacing slider, on every change.
 */
package collage;

import android.widget.SeekBar;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;

/** The spacing slider: the gap around each piece, in pixels. */
public final class PaddingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CollageMakerActivity activity;

    public PaddingSeekBarListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a value set by code also reaches the collage.
        activity.puzzleView.setPiecePadding(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
