// Stand-in for the school's server (config, pages, crash-report and token endpoints, avatars, APKs), which can't be had here.
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * An HTTPS server on 127.0.0.1 (or the loopback address in classeh.server.address) that serves
 * files from root/&lt;host&gt;/&lt;path&gt; as a file server does (404 for a path the folder does not hold,
 * whatever the method; a HEAD with the file's Content-Length; the Content-Type from the file's
 * name) and records every request. A sidecar file &lt;path&gt;.status holds a status code to answer
 * instead. The app reaches it only through JVM settings
 * (jdk.net.hosts.file and javax.net.ssl.trustStore), never through code that skips a check.
 */
public final class SchoolServer {
    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String contentType;
        public final String body;
        public final Headers headers;

        Request(String method, String host, String path, String contentType, String body, Headers headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.contentType = contentType;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    public final File root;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpsServer server;
    private final boolean verbose;

    public SchoolServer(File root, int port, File keyStore, boolean verbose) throws Exception {
        this.root = root;
        this.verbose = verbose;
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("classeh.server.address", "127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getRawPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Request request = new Request(exchange.getRequestMethod(), host, path,
                exchange.getRequestHeaders().getFirst("Content-Type"), body, exchange.getRequestHeaders());
        requests.add(request);
        if (verbose) {
            System.out.println("server: " + request);
        }
        File file = new File(new File(root, host), path);
        File statusFile = new File(file.getPath() + ".status");
        int status = statusFile.isFile()
                ? Integer.parseInt(Files.readString(statusFile.toPath()).trim())
                : file.isFile() ? 200 : 404;
        byte[] content = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        boolean head = request.method.equals("HEAD");
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
        }
        exchange.sendResponseHeaders(status, head || content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(content);
            }
        }
    }
}
