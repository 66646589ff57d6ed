/*
 * Binds EffectItems into labelled ThumbHolder cells, showing thumbLink when present and link
 * otherwise. A tap stores the live position in the static selectedIndex and passes it to the
 * host's onLightFxSelected. The adapter does not rebind its rows, so the highlight moves only when
 * the rows are refreshed.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.EffectItem;
import selection.ItemSelectionListener;

/** The light-leak strip. Bundled leaks have no thumbnail link and show their own image. */
public class EffectAdapter extends RecyclerView.Adapter<ThumbHolder> {
    public static int selectedIndex;
    private final ItemSelectionListener host;
    private final ArrayList<EffectItem> items;

    public EffectAdapter(ItemSelectionListener host, ArrayList<EffectItem> items) {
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
        EffectItem item = items.get(position);
        holder.bind(item.thumbLink != null ? item.thumbLink : item.link, item.name, position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // With no NO_POSITION check, a tap on a row leaving the list stores and sends -1.
            selectedIndex = at;
            host.onLightFxSelected(at);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
