package callbacks;

import adapters.ColorAdapter;
import adapters.PatternAdapter;

/** The square editor: background colour, border colour and pattern lists. */
public interface PickListener extends ColorAdapter.OnColorSelectedListener, PatternAdapter.Host {
    void onBorderColorPicked(int position);
}
