package androidx.appcompat.graphics.drawable;

import downloadrequest.OnProgressListener;

/** The progress slot of a download request where the screen shows no progress. */
public final class a_2 implements OnProgressListener {
    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
