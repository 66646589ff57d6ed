package androidx.core.widget;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** A runnable a screen posts shortly after it opens; actionId picks the screen. */
public final class a_2 implements Runnable {
    public final Object host;
    public final int actionId;

    public a_2(Object host, int actionId) {
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 2: {
                // TextActivity: opens the soft keyboard on the text box.
                TextActivity activity = (TextActivity) this.host;
                activity.inputMethodManager.showSoftInput(activity.editText, 0);
                break;
            }
        }
    }
}
