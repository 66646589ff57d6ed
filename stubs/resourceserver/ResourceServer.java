// Stand-in for the app's remote resource server: serves the files of src/main/server-data over HTTP.
package resourceserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** A static file server on the loopback address: GET /a/b answers the file dataDir/a/b, else 404. */
public class ResourceServer {
    private final HttpServer server;

    private ResourceServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 picks a free port). */
    public static ResourceServer start(File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String root = dataDir.getCanonicalPath() + File.separator;
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = "GET".equals(exchange.getRequestMethod()) && file.getPath().startsWith(root) && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new ResourceServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The URL the app's ServerConfig.baseUrl takes for this server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

}
