// Stand-in for the download library's request builder (PRDownloader's, renamed).
package downloadrequest;

/** What to fetch and where to put it: the file dirPath/fileName. */
public class DownloadRequestBuilder {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
