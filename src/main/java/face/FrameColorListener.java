/*
 * Colour-strip callback that tints the frame image with each colour picked.
 */
package face;

import android.widget.ImageView;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.FaceActivity;
import uz.shift.colorpicker.OnColorChangedListener;

/** The frame colour strip: tints the frame image. */
public final class FrameColorListener implements OnColorChangedListener {
    public final FaceActivity activity;

    public FrameColorListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        ImageView frame = activity.findViewById(R.id.frameIV);
        // With a plain colour, setColorFilter uses SRC_ATOP, so the frame's shape is kept and its
        // pixels take the colour.
        frame.setColorFilter(color);
    }
}
