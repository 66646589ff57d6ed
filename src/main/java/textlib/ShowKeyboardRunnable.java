package textlib;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** A runnable TextActivity posts shortly after it opens; actionId picks the case. */
public final class ShowKeyboardRunnable implements Runnable {
    public final Object host;
    public final int actionId;

    public ShowKeyboardRunnable(Object host, int actionId) {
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
