/*
 * Starts a JDK HttpServer on loopback at a port the system picks, with one handler that records
 * the latest request and replies with the configured status, body and headers. Tests set the
 * answer before a request and read method, uri, requestHeaders and requestBody after it. These
 * fields are volatile because the handler runs on server threads. close clears the proxy
 * properties and stops the server.
 */
package app.http.util;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Test HTTP server on 127.0.0.1; also answers proxied requests (absolute URIs) when http.proxyHost/Port point here. */
public class LocalHttpServer implements AutoCloseable {
    /**
     * The answer defaults to 200 with an empty body, which is sent with no body at all.
     */
    public volatile int status = 200;
    public volatile byte[] body = new byte[0];
    /**
     * These headers are copied into every response.
     */
    public final Headers responseHeaders = new Headers();
    public volatile String method;
    public volatile URI uri;
    public volatile Headers requestHeaders;
    public volatile String requestBody;
    private final HttpServer server;

    public LocalHttpServer() throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every request path, so any URL on this server reaches handle.
        server.createContext("/", this::handle);
        server.start();
    }

    public void answer(int status, String body) {
        this.status = status;
        this.body = body.getBytes(StandardCharsets.UTF_8);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** Routes the JVM's plain-HTTP traffic through this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /**
     * Each request overwrites the fields from the one before, and synchronized keeps two requests
     * from interleaving their writes. The request body is read in full before the reply is sent.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        uri = exchange.getRequestURI();
        requestHeaders = exchange.getRequestHeaders();
        requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        exchange.getResponseHeaders().putAll(responseHeaders);
        byte[] bytes = body;
        // For HttpExchange, -1 means no response body follows, while 0 would mean chunked; an
        // empty body therefore takes -1.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // The proxy properties are cleared even when useAsProxy was never called, and stop(0)
        // waits for no exchanges to finish.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.stop(0);
    }
}
