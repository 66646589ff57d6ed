package callbacks;

/** Callbacks of the sticker editor and the blender that the list loader and the adapters call. */
public interface ColorSelectListener {
    void onSelectionToggled(boolean enabled);

    void onVisibilityToggled(boolean visible);

    /** The remote sticker-pack list has been fetched: redraw the pack list when {@code refresh}. */
    void refreshStickers(boolean refresh);

    void onAlphaToggled(boolean toggled);
}
