package interfaces;

/** Callbacks of the sticker editor that its pack list, sticker grid and pickers call. */
public interface TextColorListener {
    /** A pack was tapped in the pack list. */
    void selectPack(int position);

    /** A sticker was tapped in the sticker grid. */
    void addSticker(int index);

    void onColorSelected(int color);

    void onPackItemChanged(int position);

    void onHueChanged(int hue);

    void onBorderToggled(boolean toggled);
}
