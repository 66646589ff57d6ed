/*
 * Binds StickerCategory packs into unlabelled ThumbHolder cells, showing thumbLink when present
 * and link otherwise. A tap only asks the host to selectPack with the live position. The adapter
 * never writes selectedIndex itself, so the highlight follows whatever the host stores there.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.StickerCategory;
import selection.StickerSelectionListener;

/** The sticker pack strip; the host marks the pack it opens in selectedIndex. */
public class StickerCategoryAdapter extends RecyclerView.Adapter<ThumbHolder> {
    /**
     * Static and shared; it starts at 0, so the first pack is marked until the host sets another.
     */
    public static int selectedIndex;
    private final StickerSelectionListener host;
    private final ArrayList<StickerCategory> items;

    public StickerCategoryAdapter(StickerSelectionListener host, ArrayList<StickerCategory> items) {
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
        StickerCategory item = items.get(position);
        holder.bind(item.thumbLink != null ? item.thumbLink : item.link, null, position == selectedIndex);
        holder.itemView.setOnClickListener(v -> host.selectPack(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
