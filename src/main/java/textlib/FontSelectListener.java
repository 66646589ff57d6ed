package textlib;

/** A tap in the text screen's font list. */
public interface FontSelectListener {
    void onFontSelected(int position);
}
