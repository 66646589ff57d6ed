package collage;

import java.util.ArrayList;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;

/** One placeholder piece of a collage opened without photos; the same as a photo's target. */
public class PlaceholderImageTarget extends PickedImageTarget {
    /** The resources the placeholders are loaded from. */
    public final int[] placeholderIds;

    public PlaceholderImageTarget(CollageMakerActivity activity, int width, int height, ArrayList<Object> loaded, int expected, int[] placeholderIds) {
        super(activity, width, height, loaded, expected);
        this.placeholderIds = placeholderIds;
    }
}
