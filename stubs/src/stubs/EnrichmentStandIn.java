/*
 * Stand-in for the peer-benchmark service's user enrichment API (GET {pb}/enrichment/user): it
 * decrypts the Authorization token ("memId#cobrandId#appId#expiry", made by
 * EncryptionUtil.getInternalAuthTokenForAnalyticsAPI), refuses an unreadable or expired token with
 * 401, and answers the member's segment (memId, geo city/state, incomeBucket) held in
 * stubs/data/enrichment.json, or 204 for a member it does not hold.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvitra.insights.common.util.EncryptionUtil;

import java.io.IOException;

import org.bson.Document;

final class EnrichmentStandIn {

    private static final EncryptionUtil ENCRYPTION = new EncryptionUtil();

    private EnrichmentStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/pb/enrichment", EnrichmentStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String token = ENCRYPTION.decrypt(exchange.getRequestHeaders().getFirst("Authorization"));
        String[] parts = token == null ? new String[0] : token.split("#");
        if (!"GET".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/pb/enrichment/user")) {
            Http.send(exchange, 404, null);
        } else if (parts.length != 4 || Long.parseLong(parts[3]) < System.currentTimeMillis()) {
            Http.send(exchange, 401, "{\"errorCode\":\"Y008\",\"errorMessage\":\"Invalid token\"}");
        } else {
            for (Object entry : Document.parse(StandIns.read("enrichment.json")).getList("members", Object.class)) {
                if (parts[0].equals(((Document) entry).getString("memId"))) {
                    Http.send(exchange, 200, ((Document) entry).toJson());
                    return;
                }
            }
            Http.send(exchange, 204, null);
        }
    }
}
