package colorpicker;

import adapters.PatternAdapter;

/** Taps in the text screen's colour and pattern lists; each gives the tapped index. */
public interface ColorSelectListener extends PatternAdapter.Host {
    void onTextColorSelected(int index);

    void onShadowColorSelected(int index);

    void onBackgroundColorSelected(int index);
}
