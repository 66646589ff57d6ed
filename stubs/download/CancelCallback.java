// Stand-in for the download library's cancel listener (PRDownloader's, renamed).
package download;

/** Told on the main thread when a download was cancelled. */
public interface CancelCallback {
    void onCancel();
}
