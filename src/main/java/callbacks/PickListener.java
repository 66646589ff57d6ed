package callbacks;

import adapters.ColorAdapter;

/** The square editor: background colour, border colour and pattern lists. */
public interface PickListener extends ColorAdapter.OnColorSelectedListener {
    void onBorderColorPicked(int position);

    void onPatternSelected(int position);
}
