package selection;

/** ProPhotoEditing's list taps: filters, light leaks, sticker packs and stickers. */
public interface ItemSelectionListener extends StickerSelectionListener {
    void onFilterSelected(int position);

    void onLightFxSelected(int position);
}
