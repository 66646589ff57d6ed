package callbacks;

import loading.ListRefreshListener;

/** The sticker editor and the blender as hosts of the list loader (refreshStickers), with their toggles. */
public interface ColorSelectListener extends ListRefreshListener {
    void onSelectionToggled(boolean enabled);

    void onVisibilityToggled(boolean visible);

    void onAlphaToggled(boolean toggled);
}
