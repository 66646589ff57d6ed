package callbacks;

import adapters.ColorAdapter;

/** A screen whose background comes from the colour, pattern and cute-background lists. */
public interface SelectionCallback extends ColorAdapter.OnColorSelectedListener {
    void onPatternSelected(int position);

    void onCuteBgSelected(int position);
}
