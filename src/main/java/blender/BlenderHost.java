package blender;

import android.view.View;

import loading.ListRefreshListener;

/** What the Blender screen's list, layers and loader report back to it. */
public interface BlenderHost extends ListRefreshListener {
    /** A layer view was touched and becomes the current one. */
    void callback(View view);

    /** A background of the list was tapped. */
    void onBackgroundSelected(int index);

    void onLoadingChanged(boolean loading);
}
