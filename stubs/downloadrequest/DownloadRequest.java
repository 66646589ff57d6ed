// Stand-in for the download library's request (PRDownloader's, renamed).
package downloadrequest;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import download.CancelCallback;
import download.DownloadListener;
import downloadcore.DownloadComponents;
import downloadcore.DownloadCore;
import lifecycle.LifecycleListener;

/**
 * Fetches url into dirPath/fileName on a worker thread. Every listener is told on the main thread.
 * A cancel made on the main thread before the outcome is told wins: the file is deleted and only
 * onCancelListener hears of it.
 */
public class DownloadRequest {
    public OnStartOrResumeListener onStartOrResumeListener;
    public LifecycleListener onPauseListener;
    public CancelCallback onCancelListener;
    public OnProgressListener onProgressListener;

    private final DownloadRequestBuilder builder;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private int downloadId;

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    /** Starts the download and returns its id, for DownloadCanceler.cancel. */
    public int start(DownloadListener listener) {
        downloadId = DownloadCore.submit(this, () -> fetch(listener));
        return downloadId;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    private void fetch(DownloadListener listener) {
        File file = new File(builder.dirPath, builder.fileName);
        boolean done = false;
        try {
            DownloadComponents settings = DownloadComponents.INSTANCE;
            connection = settings.httpClient.connect(builder.url, settings);
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + builder.url);
            }
            long total = connection.getContentLengthLong();
            post(() -> {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            });
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long soFar = current;
                    post(() -> {
                        if (onProgressListener != null && !cancelled) {
                            onProgressListener.onProgress(soFar, total);
                        }
                    });
                }
            }
            done = !cancelled;
        } catch (IOException | RuntimeException e) {
            // a cancel disconnects the connection under the worker, which may then fail either way
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        boolean ok = done;
        post(() -> {
            DownloadCore.finished(downloadId);
            if (cancelled || !ok) {
                file.delete();
            }
            if (cancelled) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            } else if (ok) {
                listener.onComplete();
            } else {
                listener.onError();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
