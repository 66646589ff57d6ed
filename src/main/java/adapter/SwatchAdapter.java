/*
 * Base of the text screen's swatch lists. It builds each swatch in code as a plain View 36dp
 * square, with a margin of a ninth of that on each side. It paints each swatch with its colour
 * from the array and forwards taps to the subclass's onPick. A null array gives an empty list.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Colour swatches of the text screen; a tap hands the swatch's index to onPick. */
abstract class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.Holder> {
    private final int[] colors;

    SwatchAdapter(int[] colors) {
        this.colors = colors;
    }

    abstract void onPick(int index);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        View view = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Integer division: at density 2.0 the swatch is 72px with an 8px margin on each side.
        params.setMargins(size / 9, size / 9, size / 9, size / 9);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setBackgroundColor(colors[position]);
        // onPick gets the live adapter position, which is RecyclerView.NO_POSITION (-1) if the row
        // has already left the list.
        holder.itemView.setOnClickListener(v -> onPick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
