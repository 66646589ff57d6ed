/*
 * Builds each font row in code as an 18sp TextView with 10dp padding. Each row shows its
 * FontItem's file name without the extension, drawn in that font. The first
 * AppSettings.assetFontCount positions load from the app assets, and later ones load from the file
 * system when the file exists. The static selectedPosition row gets the accent colour and the
 * others are white. A tap passes the row's live position to the screen's onFontSelected.
 */
package adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import model.FontItem;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import utils.AppSettings;

/** The font list of the text screen: each row shows its font's name in that font. */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {
    /** The highlighted row. */
    public static int selectedPosition = 0;

    private final TextActivity activity;
    private final ArrayList<FontItem> fonts;

    public FontAdapter(TextActivity activity, ArrayList<FontItem> fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 10dp in pixels; at density 3.0 this is 30.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        FontItem font = fonts.get(position);
        String name = new File(font.path).getName();
        // Cuts at the last dot, so "Roboto.Bold.ttf" shows as "Roboto.Bold"; a name with no dot
        // shows whole.
        view.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        Typeface typeface = Typeface.DEFAULT;
        try {
            // Position alone picks the source, so asset fonts must come first in the list.
            if (position < AppSettings.assetFontCount) {
                typeface = Typeface.createFromAsset(activity.getAssets(), font.path);
            } else if (new File(font.path).exists()) {
                typeface = Typeface.createFromFile(font.path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        view.setTypeface(typeface);
        view.setTextColor(position == selectedPosition ? ContextCompat.getColor(activity, R.color.colorAccent) : Color.WHITE);
        view.setOnClickListener(v -> activity.onFontSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
