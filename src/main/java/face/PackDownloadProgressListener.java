/*
 * Shows FaceActivity's sticker-pack download as an integer percentage in its progress text.
 */
package face;

import downloadrequest.OnProgressListener;
import photo.editor.removebg.activities.FaceActivity;

/** FaceActivity's sticker-pack download progress. */
public final class PackDownloadProgressListener implements OnProgressListener {
    public final FaceActivity activity;

    public PackDownloadProgressListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        // A total of 0 or less means no size is known, and skipping it also avoids a division by
        // zero.
        if (totalBytes > 0) {
            activity.progressText.setText((currentBytes * 100 / totalBytes) + "%");
        }
    }
}
