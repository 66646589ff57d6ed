// Stand-in for the download library's shared settings (PRDownloader's, renamed).
package downloadcore;

import downloaddb.NoOpDbHelper;
import downloadhttp.DefaultHttpClient;

/** Settings every later request uses; screens write them before DownloadCore.initialize(). */
public class DownloadComponents {
    public static final DownloadComponents INSTANCE = new DownloadComponents();

    public int readTimeout = 30000;
    public int connectTimeout = 30000;
    public String userAgent;
    public DefaultHttpClient httpClient = new DefaultHttpClient();
    public NoOpDbHelper dbHelper = new NoOpDbHelper();
}
