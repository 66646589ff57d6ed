/*
 * Lists collage layouts as small previews that ignore touches, each drawn by a PuzzleView with
 * white lines and optionally filled with the shared photos. The item at selectedPosition is tinted
 * with the accent colour. A tap passes that item's layout and its current position to the
 * listener.
 */
package photo.editor.removebg.CollageMaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.CustomCollage.CollageLayout;
import photo.editor.removebg.CustomCollage.PuzzleView;

/** A small preview of each layout; a tap hands the layout to the listener. */
public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.PuzzleViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CollageLayout layout, int position);
    }

    /** The layouts listed, each a CollageLayout. */
    public List<?> layoutData = new ArrayList<>();
    /** Photos shown in the previews, or null for the layouts' lines alone. */
    public List<Bitmap> bitmapData;
    public OnItemClickListener onItemClickListener;
    /** The item shown as chosen: the collage opens on the first layout. */
    public int selectedPosition = 0;

    @NonNull
    @Override
    public PuzzleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false);
        return new PuzzleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PuzzleViewHolder holder, int position) {
        // Every element of layoutData must be a CollageLayout; any other element fails this cast
        // when its row is bound.
        CollageLayout layout = (CollageLayout) layoutData.get(position);
        holder.puzzleView.setPuzzleLayout(layout);
        if (bitmapData != null) {
            // The same bitmap list is added to every preview on each bind.
            holder.puzzleView.addPieces(bitmapData);
        }
        // Nothing in the adapter changes selectedPosition on a tap; whoever changes it must also
        // notify the adapter for the tint to move.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the position at tap time, since the row may have moved after binding; it
                // is NO_POSITION (-1) once the row has been removed.
                onItemClickListener.onItemClick(layout, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return layoutData == null ? 0 : layoutData.size();
    }

    static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        final PuzzleView puzzleView;

        PuzzleViewHolder(View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(R.id.puzzle_preview);
            puzzleView.setTouchEnable(false);
            puzzleView.setNeedDrawLine(true);
            puzzleView.setNeedDrawOuterLine(true);
            // Lines are 2 dp thick, in pixels: at density 2.75 that is 5.5, rounded to 6.
            puzzleView.setLineSize(Math.round(2 * itemView.getResources().getDisplayMetrics().density));
            puzzleView.setLineColor(Color.WHITE);
        }
    }
}
