package collage;

import android.widget.SeekBar;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;

/** The slider under the piece tools: line width in border mode (1), corner radius in corner mode (2). */
public final class DegreeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CollageMakerActivity activity;

    public DegreeSeekBarListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The border and corner buttons set the slider to the other mode's value before they
        // switch the mode; only the user's moves change the collage.
        if (!fromUser) {
            return;
        }
        if (activity.editMode == 1) {
            activity.puzzleView.setLineSize(progress);
        } else if (activity.editMode == 2) {
            activity.puzzleView.setPieceRadian(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
