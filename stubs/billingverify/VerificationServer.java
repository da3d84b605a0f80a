// Stand-in for the purchase-verification server (the code's own address is
// https://billing-verify.example/verifyPurchases): a small HTTP server on 127.0.0.1 that refuses
// every purchase: it answers {"isValid": false}. Point the app at it with the system property
// billing.verify.url = url().
package billingverify;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class VerificationServer implements Closeable {

    private final HttpServer server;

    private VerificationServer(HttpServer server) {
        this.server = server;
    }

    public static VerificationServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/verifyPurchases", exchange -> {
            byte[] refusal = "{\"isValid\": false}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, refusal.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(refusal);
            }
        });
        server.start();
        return new VerificationServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/verifyPurchases";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
