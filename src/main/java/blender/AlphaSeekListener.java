/*
 * Ties the Blender opacity bar to the current layer. Each change is stored on the LayerItem and
 * applied to the ImageView found in stickerLayout by the item's id.
 */
package blender;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import photo.editor.removebg.Blender.BlenderActivity;

/** Opacity of the current layer: the bar's 0..255 is the layer view's image alpha. */
public final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlenderActivity activity;

    public AlphaSeekListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LayerItem item = activity.currentItem;
        // Returns when no layer is current or the value already matches, so moving the bar to an
        // item's own alpha writes nothing.
        if (item == null || item.alpha == progress) {
            return;
        }
        item.alpha = progress;
        View layer = activity.stickerLayout.findViewById(item.id);
        // A layer view that is not an ImageView keeps only the stored alpha.
        if (layer instanceof ImageView) {
            ((ImageView) layer).setImageAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
