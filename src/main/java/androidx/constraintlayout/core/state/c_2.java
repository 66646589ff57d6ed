package androidx.constraintlayout.core.state;

import download.CancelCallback;

/** The cancel slot of a download request where the screen has nothing to do on cancel. */
public final class c_2 implements CancelCallback {
    @Override
    public void onCancel() {
    }
}
