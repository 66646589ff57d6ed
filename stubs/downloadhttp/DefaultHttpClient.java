// Stand-in for the download library's HTTP client (PRDownloader's, renamed).
package downloadhttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import downloadcore.DownloadComponents;

/** Opens a GET with the shared timeouts and user agent. */
public class DefaultHttpClient {
    public HttpURLConnection connect(String url, DownloadComponents settings) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(settings.connectTimeout);
        connection.setReadTimeout(settings.readTimeout);
        if (settings.userAgent != null) {
            connection.setRequestProperty("User-Agent", settings.userAgent);
        }
        return connection;
    }
}
