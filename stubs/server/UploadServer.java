// Small working replacement for the session-recording SDK's upload server (not available): an
// HTTPS server on this machine at the port of the SDK's fixed upload url, reached through the
// hosts file. It keeps the files it receives and answers success, or fails while told to.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UploadServer {
    private final HttpsServer server;
    /** The request bodies received, in order. */
    public final List<String> received = new ArrayList<>();
    public volatile boolean failing;

    /** An HTTPS server on 127.0.0.1:port with the key in the given keystore (password "changeit"). */
    public UploadServer(int port, String keyStorePath) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/webservices/v3/uploaddata", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        String reply;
        int status;
        synchronized (this) {
            if (failing) {
                status = 500;
                reply = "{\"status\":\"error\"}";
            } else {
                received.add(body.toString("ISO-8859-1"));
                status = 200;
                reply = "{\"status\":\"success\"}";
            }
        }
        byte[] data = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
