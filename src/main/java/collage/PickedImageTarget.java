package collage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;

/**
 * One photo of the collage, loaded at the given size. All the loads of one collage share one list,
 * in the order they start; the last to arrive puts them all into the collage and takes the loading
 * overlay away.
 */
public class PickedImageTarget extends CustomTarget<Bitmap> {
    private final CollageMakerActivity activity;
    private final ArrayList<Object> loaded;
    private final int expected;
    private final int index;

    public PickedImageTarget(CollageMakerActivity activity, int width, int height, ArrayList<Object> loaded, int expected) {
        super(width, height);
        this.activity = activity;
        this.loaded = loaded;
        this.expected = expected;
        // Each photo keeps its place in the pick, whichever load ends first.
        this.index = loaded.size();
        loaded.add(null);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        loaded.set(index, resource);
        if (loaded.size() == expected && !loaded.contains(null)) {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (Object bitmap : loaded) {
                bitmaps.add((Bitmap) bitmap);
            }
            activity.puzzleView.addPieces(bitmaps);
            activity.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
