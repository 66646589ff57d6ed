package blender;

import android.view.View;
import android.widget.Toast;

import adapter.BackgroundAdapter;
import photo.editor.removebg.Blender.BlenderActivity;
import tasks.ResultCallback;

/** Outcome of loading a fetched background: only a finished load moves the list's choice. */
public final class BackgroundLoadCallback implements ResultCallback<Object> {
    public final BlenderActivity activity;
    public final int index;

    public BackgroundLoadCallback(BlenderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(Object resource) {
        BlenderActivity a = this.activity;
        a.currentIndex = index;
        BackgroundAdapter.selectedIndex = index;
        a.loading = false;
        a.progressBar.setVisibility(View.GONE);
        a.effectAdapter.notifyDataSetChanged();
        BlenderActivity.scrollToSelected(a);
    }

    @Override
    public void onFailure() {
        BlenderActivity a = this.activity;
        a.loading = false;
        a.progressBar.setVisibility(View.GONE);
        Toast.makeText(a, "Background Not Loaded, Check Your Internet Connection !!", Toast.LENGTH_SHORT).show();
    }
}
