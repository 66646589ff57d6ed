/*
 * Passes each progress value straight to the eraser view as its brush radius, where setRadius
 * raises 0 to 1. Changes made before the view exists are dropped.
 */
package photo.editor.removebg.MagicEraser;

import android.widget.SeekBar;

/** The brush size of erase and restore. */
public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserActivity activity;

    public RadiusSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView != null) {
            activity.eraserView.setRadius(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
