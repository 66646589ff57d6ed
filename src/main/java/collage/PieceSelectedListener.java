package collage;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.CustomCollage.CollagePiece;
import photo.editor.removebg.CustomCollage.PuzzleView;

/** A piece of the collage was tapped: remember which, and show the piece tools. */
public final class PieceSelectedListener implements PuzzleView.OnPieceSelectedListener {
    private final CollageMakerActivity activity;

    public PieceSelectedListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPieceSelected(CollagePiece piece, int position) {
        activity.selectedIndex = position;
        activity.showOptionPanel(null);
    }
}
