package app.callbacks;

import lifecycle.LifecycleListener;

// LifecycleListener whose onPause does nothing
public final class PauseListener implements LifecycleListener {
    /**
     * Pausing has no effect for this listener.
     */
    @Override
    public void onPause() {
    }
}
