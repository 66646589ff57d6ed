package adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;

import photo.editor.remove.bg.erase.edit.R;

/** One cell of the editors' horizontal lists and sticker grid: a thumbnail and an optional name. */
public class ThumbHolder extends RecyclerView.ViewHolder {
    public final ImageView thumb;
    public final TextView name;

    public ThumbHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_list_item, parent, false));
        thumb = itemView.findViewById(R.id.itemThumb);
        name = itemView.findViewById(R.id.itemName);
    }

    /** Shows an asset path, a file path or a URL; marks the cell when selected. */
    public void bind(String image, String label, boolean selected) {
        Glide.with(thumb).load(source(image)).into(thumb);
        name.setText(label);
        name.setVisibility(label == null ? View.GONE : View.VISIBLE);
        itemView.setBackgroundColor(selected ? itemView.getResources().getColor(R.color.colorAccent) : 0);
    }

    static Object source(String image) {
        if (image == null || image.startsWith("http") || image.startsWith("file:")) {
            return image;
        }
        if (new File(image).isAbsolute()) {
            return new File(image);
        }
        return Uri.parse("file:///android_asset/" + image);
    }
}
