package androidx.appcompat.app;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * A step posted to run later. actionId picks the branch and the screen target must be; a mismatch
 * throws ClassCastException.
 */
public final class a_2 implements Runnable {
    public final int actionId;
    public final Object target;

    public a_2(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 3: {
                // The handed-over photo goes on the canvas as the first sticker, once the canvas
                // has its size.
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.addSticker(activity.sourceBitmap);
                break;
            }
            default:
                break;
        }
    }
}
