package photo.editor.removebg.MagicEraser;

import android.widget.SeekBar;

/** How far a colour may be from the touched one and still be erased by the auto tool. */
public final class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserActivity activity;

    public ThresholdSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView != null) {
            activity.eraserView.setThreshold(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
