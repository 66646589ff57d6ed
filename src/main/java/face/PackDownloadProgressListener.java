package face;

import downloadrequest.OnProgressListener;
import photo.editor.removebg.activities.FaceActivity;

/** FaceActivity's sticker-pack download progress. */
public final class PackDownloadProgressListener implements OnProgressListener {
    public final Object host;

    public PackDownloadProgressListener(Object host) {
        this.host = host;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        if (totalBytes > 0) {
            ((FaceActivity) host).progressText.setText((currentBytes * 100 / totalBytes) + "%");
        }
    }
}
