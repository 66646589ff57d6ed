/*
 * Shows the square editor's border colours with ColorAdapter's row layout and ViewHolder. It
 * paints each swatch and frames the selected row in white. Unlike ColorAdapter, it keeps its
 * selection per instance, so it shares no state with the background colour list.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.PickListener;
import photo.editor.remove.bg.erase.edit.R;

/** The square editor's border colours: like ColorAdapter, but a tap goes to onBorderColorPicked. */
public class BorderColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    public final PickListener listener;
    public final int[] colors;
    /**
     * -1 means no row is framed until the first tap.
     */
    private int selectedPosition = -1;

    public BorderColorAdapter(PickListener listener, int[] colors) {
        this.listener = listener;
        this.colors = colors;
    }

    @Override
    public ColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorAdapter.ViewHolder holder, int position) {
        holder.swatch.setBackgroundColor(colors[position]);
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(view -> {
            int tapped = holder.getAdapterPosition();
            if (tapped == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = tapped;
            // Rebinds every row so the old frame is cleared and the new one drawn before the
            // listener hears of the pick.
            notifyDataSetChanged();
            listener.onBorderColorPicked(tapped);
        });
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.length;
    }
}
