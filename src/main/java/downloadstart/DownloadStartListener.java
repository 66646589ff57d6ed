package downloadstart;

import downloadrequest.OnStartOrResumeListener;

/** The start slot of a download request where the screen has nothing to do when bytes start. */
public final class DownloadStartListener implements OnStartOrResumeListener {
    @Override
    public void onStartOrResume() {
    }
}
