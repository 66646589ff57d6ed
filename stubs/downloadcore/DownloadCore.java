// Stand-in for the download library's request queue (PRDownloader's, renamed).
package downloadcore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import downloadrequest.DownloadRequest;

/** Runs each request on a worker thread and keeps the running ones by id, for cancel. */
public class DownloadCore {
    private static ExecutorService executor;
    private static final AtomicInteger lastId = new AtomicInteger();
    private static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    public static synchronized void initialize() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "download");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /** Queues the request and returns its id. */
    public static int submit(DownloadRequest request, Runnable work) {
        initialize();
        int id = lastId.incrementAndGet();
        running.put(id, request);
        executor.execute(work);
        return id;
    }

    /** Called on the main thread once the request's outcome has been told. */
    public static void finished(int id) {
        running.remove(id);
    }

    public static void cancel(int id) {
        DownloadRequest request = running.get(id);
        if (request != null) {
            request.cancel();
        }
    }
}
