package selection;

/** Host of the sticker pack strip and the sticker grid (StickerCategoryAdapter, StickerItemAdapter). */
public interface StickerSelectionListener {
    void selectPack(int position);

    void addSticker(int position);
}
