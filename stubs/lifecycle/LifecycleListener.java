// Stand-in for the download library's pause listener (PRDownloader's, renamed).
package lifecycle;

/** The pause slot of a download request; this downloader never pauses, so it is never told. */
public interface LifecycleListener {
    void onPause();
}
