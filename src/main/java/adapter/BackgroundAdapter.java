/*
 * Feeds the Blender screen's background strip from a list of ImageItem and loads each thumbnail
 * with Glide. A tap passes the row's position to the screen's onBackgroundSelected. The selected
 * row is tracked in the static selectedIndex, which every instance shares, and is shown through
 * the item view's selected state. After the tap, if the screen's currentIndex now equals the
 * tapped position, the screen is asked to scroll the list to it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.ImageItem;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.Blender.BlenderActivity;

/**
 * The Blender background list: bundled thumbnails first (the first three items are assets), then
 * fetched ones. A tap asks the screen for that background; the chosen one is framed.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    /**
     * Static, so any screen may set it; rows compare against it only when they are bound, so a
     * change shows after the rows are rebound.
     */
    public static int selectedIndex = 0;

    public final BlenderActivity activity;
    public final ArrayList<ImageItem> items;

    public BackgroundAdapter(BlenderActivity activity, ArrayList<ImageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blender_background, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageItem item = items.get(position);
        String thumb = position <= 2 ? "file:///android_asset/" + item.thumb : item.thumb;
        Glide.with(activity).load(thumb).into(holder.thumb);
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(view -> {
            // The live position is read at tap time because the bound position can be stale;
            // NO_POSITION means the row is leaving the list.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            activity.onBackgroundSelected(index);
            // The scroll runs only when the screen took the tapped index as current.
            if (activity.currentIndex == index) {
                BlenderActivity.scrollToSelected(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.bgThumb);
        }
    }
}
