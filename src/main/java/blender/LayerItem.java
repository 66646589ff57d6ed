package blender;

import android.graphics.Bitmap;

/** One photo layer of the Blender screen, kept as the tag of its view. */
public class LayerItem {
    /** The id of the layer's view, shown as "Image No (id)". */
    public int id;
    /** The layer as it came in; the edge blur is always redrawn from it. */
    public Bitmap original;
    /** The layer as shown. */
    public Bitmap bitmap;
    public int blur;
    /** 0..255. */
    public int alpha;

    public LayerItem(int id, Bitmap original, Bitmap bitmap, int blur, int alpha) {
        this.id = id;
        this.original = original;
        this.bitmap = bitmap;
        this.blur = blur;
        this.alpha = alpha;
    }
}
