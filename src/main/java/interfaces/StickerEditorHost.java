package interfaces;

import selection.StickerSelectionListener;

/** The sticker editor as host of the pack list and sticker grid, with its picker callbacks. */
public interface StickerEditorHost extends StickerSelectionListener {
    void onColorSelected(int color);

    void onPackItemChanged(int position);

    void onHueChanged(int hue);

    void onBorderToggled(boolean toggled);
}
