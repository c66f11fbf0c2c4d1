/*
 * Serves files from the folder last given to serve, over plain HTTP and TLS on the loopback
 * address, with both servers sharing one handler. Only the first serve call binds both ports and
 * loads the key store; later calls just swap the volatile root, which the handler reads on each
 * request. A range starting at or past the end is capped at the file length and answers 206 with
 * no body.
 */
package com.qq.cleaning.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (agreement, blacklist, messages, recommend list, app downloads):
 * serves a folder's files by request path over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443.
 * stubs/hosts points the servers' host names here; the certificate is stubs/server/api.example.p12.
 * Answers 404 for a missing file and 206 for a "Range: bytes=N-" request.
 */
public final class StubServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static volatile File root;
    private static boolean started;

    private StubServer() {
    }

    /** Serves folder from now on, starting the server the first time. */
    public static synchronized void serve(File folder) throws Exception {
        root = folder;
        if (started) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StubServer::handle);
        http.start();
        File stubs = new File(System.getProperty("stubs.dir", "stubs"));
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(stubs, "server/api.example.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.start();
        started = true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            from = Math.min(Integer.parseInt(m.group(1)), body.length);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from == 0 ? -1 : body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, body.length - from);
        }
        exchange.close();
    }
}
