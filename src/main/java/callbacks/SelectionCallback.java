package callbacks;

import adapters.ColorAdapter;
import adapters.PatternAdapter;

/** A screen whose background comes from the colour, pattern and cute-background lists. */
public interface SelectionCallback extends ColorAdapter.OnColorSelectedListener, PatternAdapter.Host {
    void onCuteBgSelected(int position);
}
