package loadercallbacks;

import loading.ListRefreshListener;

/** ProPhotoEditing's side of LoadingCallback: the filter and light-leak lists besides the packs. */
public interface ListLoadListener extends ListRefreshListener {
    void onFilterRefresh(boolean refreshRequired);

    void onLoadingFinished(boolean refreshRequired);

    void onSwitchChanged(boolean refreshRequired);

    void onFlagChanged(boolean refreshRequired);

    void onIndexChanged(int index);

    /** A failed fetch ends the pending light-leak fetch too, with nothing to redraw. */
    @Override
    default void setLoading(boolean loading) {
        if (!loading) {
            onLoadingFinished(false);
        }
    }
}
