/*
 * Serves every path on a loopback port with one fixed status and body. It stores the method, path,
 * raw query, Content-Type and body of the latest request in public fields that tests poll from
 * another thread. Each request overwrites the previous one's fields.
 */
package org.qualaro.module_main;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A one-route local server for tests: records the last request and answers a set status and body.
 */
public class RecordingServer {

    public final HttpServer server;
    /**
     * volatile because the server's handler thread writes these fields while the test thread reads
     * them inside waitUntil.
     */
    public volatile String method, path, query, body, contentType;
    private final int status;
    private final String answer;

    public RecordingServer(int status, String answer) throws IOException {
        this.status = status;
        this.answer = answer;
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // body is written last, so a test waiting for it to become non-null also sees the
            // other fields already set.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = this.answer.getBytes(StandardCharsets.UTF_8);
            // The body length sets a fixed Content-Length; an empty answer gives 0, which
            // HttpServer treats as a chunked response.
            exchange.sendResponseHeaders(this.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the server at once without waiting for exchanges in progress.
        server.stop(0);
    }
}
