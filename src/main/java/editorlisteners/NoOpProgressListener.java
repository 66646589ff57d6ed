package editorlisteners;

import downloadrequest.OnProgressListener;

/** The progress slot of a download request where the screen shows no progress. */
public final class NoOpProgressListener implements OnProgressListener {
    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
