package photo.editor.removebg.MagicEraser;

import android.graphics.Bitmap;
import android.net.Uri;

/** What the eraser hands to FeatherActivity. */
public class EditorState {
    /** The photo being erased; FeatherActivity gets it as its intent data. */
    public static Uri imageUri;
    /** The erased cut-out, with transparent pixels where the background was. */
    public static Bitmap resultBitmap;
}
