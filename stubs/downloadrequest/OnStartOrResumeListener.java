// Stand-in for the download library's start listener (PRDownloader's, renamed).
package downloadrequest;

/** Told on the main thread when the connection is open and bytes start to come. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
