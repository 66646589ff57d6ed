package editorlisteners;

import download.CancelCallback;

/** The cancel slot of a download request where the screen has nothing to do on cancel. */
public final class NoOpCancelListener implements CancelCallback {
    @Override
    public void onCancel() {
    }
}
