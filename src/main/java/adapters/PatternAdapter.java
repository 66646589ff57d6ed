/*
 * Builds each tile in code as a 56dp square ImageView, cropped to fill and showing one drawable
 * resource from the array. A tap stores the tile in the static selectedPosition, rebinds every row
 * to move the white frame and then tells the host the position. The frame is the white background
 * showing around the padded image, so the padding sets its width.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A strip of pattern tiles; a tap selects one and tells the host its position. */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.Holder> {
    /** The screens that show the strip. */
    public interface Host {
        void onPatternSelected(int position);
    }

    /** The highlighted tile, -1 for none. */
    public static int selectedPosition = -1;

    private final Host host;
    private final int[] drawableIds;

    public PatternAdapter(Host host, int[] drawableIds) {
        this.host = host;
        this.drawableIds = drawableIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A fourteenth of 56dp is 4dp: at density 3.0 a 168px tile gets a 12px frame.
        int pad = size / 14;
        view.setPadding(pad, pad, pad, pad);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(drawableIds[position]);
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            int tapped = holder.getAdapterPosition();
            // With no NO_POSITION check, a tap on a tile leaving the list stores -1, which frames
            // no tile.
            selectedPosition = tapped;
            notifyDataSetChanged();
            host.onPatternSelected(tapped);
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds == null ? 0 : drawableIds.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
