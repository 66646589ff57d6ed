/*
 * Click handler of the Blender screen. For actionId 1 it swaps the background panel for the layer
 * panel: the background panel is hidden, the alpha controls and option area are shown, the title
 * is set to the layer-options string, and the panel slides up. Other ids do nothing.
 */
package handlers;

import android.view.View;
import android.view.animation.AnimationUtils;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.Blender.BlenderActivity;

/** actionId picks the branch; 1 shows the Blender layer panel (opacity, edge blur, duplicate, delete). */
public final class LayerOptionsClickListener implements View.OnClickListener {
    public final BlenderActivity activity;
    public final int actionId;

    public LayerOptionsClickListener(BlenderActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 1:
                activity.backgroundLayout.setVisibility(View.GONE);
                activity.alphaLayout.setVisibility(View.VISIBLE);
                activity.mainOptionLayout.setVisibility(View.VISIBLE);
                activity.TVoption.setText(R.string.blender_layer_options);
                // setAnimation only attaches the animation, which then plays when the now-visible
                // option area is next drawn.
                activity.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up));
                break;
            default:
                break;
        }
    }
}
