package collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import photo.editor.removebg.CustomCollage.PuzzleView;

public final class BitmapExporter {

    /** The collage as it shows, without the selection marks, at the view's size. */
    public static Bitmap createBitmap(PuzzleView puzzleView) {
        puzzleView.clearHandlingPieces();
        Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
