package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import resourceserver.ResourceServer;
import utils.ServerConfig;

/** Runs the resource server over src/main/server-data on a free loopback port for one test. */
public final class ResourceServerHelper {
    private ResourceServerHelper() {
    }

    /** Starts the server and points the app's base URL at it; stop it with {@link #stop}. */
    public static ResourceServer start() throws IOException {
        ResourceServer server = ResourceServer.start(new File("src/main/server-data"), 0);
        ServerConfig.baseUrl = server.getBaseUrl();
        return server;
    }

    public static void stop(ResourceServer server) {
        server.stop();
        ServerConfig.baseUrl = null;
    }

    /** Runs the main looper until the condition holds (worker threads answer through it), at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
