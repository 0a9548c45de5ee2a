/*
 * Stand-in for the recommendation service (POST {rs}user/view/recommendations). It refuses a token
 * that does not decrypt with 401, and answers the view recommendations of
 * stubs/data/recommendations.json less those whose ids the request lists (the recommendations the
 * member's views already use), or 204 when none is left.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvitra.insights.common.util.EncryptionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bson.Document;

final class RecommendationStandIn {

    private static final EncryptionUtil ENCRYPTION = new EncryptionUtil();

    private RecommendationStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/rs", RecommendationStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/rs/user/view/recommendations")) {
            Http.send(exchange, 404, null);
            return;
        }
        if (ENCRYPTION.decrypt(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            Http.send(exchange, 401, "{\"errorCode\":\"Y008\",\"errorMessage\":\"Invalid token\"}");
            return;
        }
        List<Long> used = new ArrayList<>();
        List<Document> requested = Document.parse(Http.body(exchange)).getList("recommendation", Document.class);
        for (Document recommendation : requested == null ? new ArrayList<Document>() : requested) {
            used.add(recommendation.get("id", Number.class).longValue());
        }
        List<Document> left = new ArrayList<>();
        for (Document recommendation : Document.parse(StandIns.read("recommendations.json")).getList("recommendation", Document.class)) {
            if (!used.contains(recommendation.get("id", Number.class).longValue())) {
                left.add(recommendation);
            }
        }
        if (left.isEmpty()) {
            Http.send(exchange, 204, null);
            return;
        }
        Http.send(exchange, 200, new Document("respTimeMS", System.currentTimeMillis() - start).append("statusCode", 200)
                .append("requestId", UUID.randomUUID().toString()).append("recommendation", left).toJson());
    }
}
