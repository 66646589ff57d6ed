/*
 * Binds FilterItems into ThumbHolder cells that show thumbLink and name, marking the row at the
 * static selectedIndex. A tap stores the live position there and passes it to the host's
 * onFilterSelected without rebinding, so the highlight moves only when the rows are refreshed.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.FilterItem;
import selection.ItemSelectionListener;

/** The filter strip; a tap marks the filter and hands its position to the host. */
public class FilterAdapter extends RecyclerView.Adapter<ThumbHolder> {
    /**
     * Static and shared by every instance; it starts at 0, so the first filter is marked before
     * any tap.
     */
    public static int selectedIndex;
    private final ItemSelectionListener host;
    private final ArrayList<FilterItem> items;

    public FilterAdapter(ItemSelectionListener host, ArrayList<FilterItem> items) {
        this.host = host;
        this.items = items;
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.bind(item.thumbLink, item.name, position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            selectedIndex = at;
            host.onFilterSelected(at);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
