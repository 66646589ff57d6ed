package textlib;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** A runnable TextActivity posts shortly after it opens; actionId picks the case. */
public final class ShowKeyboardRunnable implements Runnable {
    public final TextActivity activity;
    public final int actionId;

    public ShowKeyboardRunnable(TextActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 2: {
                // TextActivity: opens the soft keyboard on the text box.
                activity.inputMethodManager.showSoftInput(activity.editText, 0);
                break;
            }
        }
    }
}
