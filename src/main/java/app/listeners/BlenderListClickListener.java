package app.listeners;

import android.view.View;

import java.util.ArrayList;

import model.ImageItem;
import photo.editor.removebg.Blender.BlenderActivity;

public final class BlenderListClickListener implements View.OnClickListener {

    /**
     * A click only reads BlenderActivity.imageItems and changes no state.
     */
    @Override
    public void onClick(View view) {
        ArrayList<ImageItem> imageItems = BlenderActivity.imageItems;
    }
}
