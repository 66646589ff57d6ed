// Stand-in for the download library's cancel entry point (PRDownloader's, renamed).
package downloadcontrol;

import downloadcore.DownloadCore;

public class DownloadCanceler {
    /** Stops the download with this id (the value start returned); an unknown id does nothing. */
    public static void cancel(int downloadId) {
        DownloadCore.cancel(downloadId);
    }
}
