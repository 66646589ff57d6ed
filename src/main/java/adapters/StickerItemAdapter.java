/*
 * Shows one pack's stickers as unlabelled, unmarked ThumbHolder cells and passes a tapped
 * sticker's live position to the host's addSticker. The path list is taken once at construction,
 * so showing another pack needs a new adapter.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.StickerCategory;
import selection.StickerSelectionListener;

/** The sticker grid of one pack; selectedIndex is the pack the hosts show in it. */
public class StickerItemAdapter extends RecyclerView.Adapter<ThumbHolder> {
    public static int selectedIndex;
    private final StickerSelectionListener host;
    private final ArrayList<String> paths;

    public StickerItemAdapter(StickerSelectionListener host, int packIndex, ArrayList<StickerCategory> packs) {
        this.host = host;
        // An index past the end or a pack with null paths gives an empty grid; packIndex must not
        // be negative, or packs.get throws.
        this.paths = packIndex < packs.size() && packs.get(packIndex).stickerPaths != null
                ? packs.get(packIndex).stickerPaths : new ArrayList<>();
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        holder.bind(paths.get(position), null, false);
        holder.itemView.setOnClickListener(v -> host.addSticker(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
