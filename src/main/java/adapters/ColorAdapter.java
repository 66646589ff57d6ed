/*
 * Binds an int colour array into color_item rows. Each row paints its swatch view with its colour
 * and turns its own background white when selected. A tap stores the live position in the static
 * selectedPosition, rebinds all rows and then calls the listener, so the listener runs with the
 * new selection already stored.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import photo.editor.remove.bg.erase.edit.R;

/**
 * One swatch per colour in a horizontal list. The tapped swatch is highlighted and its position
 * goes to the screen's onColorSelected.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    /** The highlighted swatch; -1 is none. Screens clear it when another background is picked. */
    public static int selectedPosition = -1;
    /**
     * Receives the tapped position, not the colour value.
     */
    public final OnColorSelectedListener listener;
    public final int[] colors;

    public interface OnColorSelectedListener {
        void onColorSelected(int position);
    }

    public ColorAdapter(OnColorSelectedListener listener, int[] colors) {
        this.listener = listener;
        this.colors = colors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.swatch.setBackgroundColor(colors[position]);
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(view -> {
            int tapped = holder.getAdapterPosition();
            // A row being removed reports NO_POSITION; returning here keeps -1 away from
            // selectedPosition and the listener.
            if (tapped == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = tapped;
            // The previously highlighted row is not tracked, and selectedPosition may be changed
            // elsewhere, so every row is rebound.
            notifyDataSetChanged();
            listener.onColorSelected(tapped);
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list.
        return colors == null ? 0 : colors.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public ViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.colorSwatch);
        }
    }
}
