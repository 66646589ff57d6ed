/*
 * Ends the load of one background of the list for the Blender screen. Success makes the index the
 * current choice, hides the spinner, redraws the list and scrolls to it. Failure only ends the
 * loading state with a toast and keeps the earlier choice.
 */
package blender;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import adapter.BackgroundAdapter;
import photo.editor.removebg.Blender.BlenderActivity;
import tasks.ResultCallback;

/** Outcome of loading a fetched background: only a finished load moves the list's choice. */
public final class BackgroundLoadCallback implements ResultCallback<Drawable> {
    public final BlenderActivity activity;
    public final int index;

    public BackgroundLoadCallback(BlenderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(Object resource) {
        // Both the screen's index and the adapter's static one are set before the redraw, so the
        // highlight lands on the new item.
        activity.currentIndex = index;
        BackgroundAdapter.selectedIndex = index;
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.effectAdapter.notifyDataSetChanged();
        BlenderActivity.scrollToSelected(activity);
    }

    @Override
    public void onFailure() {
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Background Not Loaded, Check Your Internet Connection !!", Toast.LENGTH_SHORT).show();
    }
}
