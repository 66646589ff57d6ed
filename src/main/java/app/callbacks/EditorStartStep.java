package app.callbacks;

import android.view.View;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.activities.FaceActivity;

/** Delayed start-up steps of the editors; the index picks the screen's step. */
public final class EditorStartStep implements Runnable {
    public final Object target;
    public final int index;

    public EditorStartStep(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (this.index) {
            case 3: {
                // The handed-over photo goes on the scrapbook canvas as the first sticker, once the
                // canvas has its size.
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.addSticker(activity.sourceBitmap);
                return;
            }
            case 4: {
                // The sticker editor is ready: its loading overlay goes.
                FaceActivity activity = (FaceActivity) this.target;
                activity.progressLayout.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
