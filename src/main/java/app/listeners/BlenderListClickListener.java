package app.listeners;

import android.view.View;

public final class BlenderListClickListener implements View.OnClickListener {

    /**
     * A click changes no state.
     */
    @Override
    public void onClick(View view) {
    }
}
