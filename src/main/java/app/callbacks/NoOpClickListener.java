package app.callbacks;

import android.view.View;

// Click listener with no side effect
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Clicks are consumed with no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
