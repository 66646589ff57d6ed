package app.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

// Media scan completion callback that does nothing
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Scan results are ignored, so callers get no notice of completion.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
