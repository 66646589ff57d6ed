/*
 * Switches the collage to a tapped layout while keeping its photos. The current pieces' bitmaps
 * are gathered in the view's order, the new layout is set on both the activity and the view, and
 * the bitmaps are added back before the list's highlight moves.
 */
package collage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.CollageMaker.PuzzleAdapter;
import photo.editor.removebg.CustomCollage.CollageLayout;
import photo.editor.removebg.CustomCollage.CollagePiece;
import photo.editor.removebg.CustomCollage.PuzzleView;

/** A layout was tapped in the list: the collage takes it, with the same photos in the same order. */
public final class LayoutClickListener implements PuzzleAdapter.OnItemClickListener {
    private final CollageMakerActivity activity;
    private final PuzzleAdapter adapter;

    public LayoutClickListener(CollageMakerActivity activity, PuzzleAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(CollageLayout layout, int position) {
        PuzzleView puzzleView = activity.puzzleView;
        // The bitmaps are gathered before setPuzzleLayout, so the photos come from the pieces of
        // the old layout.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (CollagePiece piece : puzzleView.getPieces()) {
            bitmaps.add(piece.bitmap);
        }
        activity.puzzleLayout = layout;
        puzzleView.setPuzzleLayout(layout);
        puzzleView.addPieces(bitmaps);
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
