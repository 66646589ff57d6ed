package photo.editor.removebg.MagicEraser;

import android.widget.SeekBar;

/** The three offset bars: progress 0..300 is a cursor offset of -150..150. */
public final class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserActivity activity;

    public OffsetSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bars can move (restored state) before the image has loaded.
        if (activity.eraserView != null) {
            activity.eraserView.setOffset(progress - 150);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
