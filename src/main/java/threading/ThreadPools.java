package threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared worker threads. */
public final class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
