// Stand-in for the download library's completion listener (PRDownloader's, renamed).
package download;

/** Told once on the main thread how a download ended; a cancelled download tells neither. */
public interface DownloadListener {
    void onComplete();

    void onError();
}
