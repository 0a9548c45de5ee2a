/*
 * Stand-in for the peer-benchmark service's summaries (POST {pb}/peerBenchmark/v1.0/categories/summary
 * and .../merchants/summary). It refuses a token that does not decrypt with 401. For each category
 * or merchant named in the request filter it takes the peers of stubs/data/peer-benchmarks.json
 * that are in the request segment's income bucket and have spend under that name, and computes, at
 * the national, state, city and cbsa (metro area of the city) level of the segment, the number of
 * peers and the median of their spend over the last 1, 3, 6 and 12 months. The last month is the
 * month before the current one; each peer's spend list starts with it, older months that are not
 * listed count 0. A call answers at most "pageSize" names and names the rest in link.filter, which
 * the caller sends back for the next page.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvitra.insights.common.util.EncryptionUtil;

import java.io.IOException;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bson.Document;

final class PeerBenchmarkStandIn {

    private static final EncryptionUtil ENCRYPTION = new EncryptionUtil();

    private static final String[] LEVELS = { "national", "state", "city", "cbsa" };

    private PeerBenchmarkStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/pb/peerBenchmark", PeerBenchmarkStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String kind = path.equals("/pb/peerBenchmark/v1.0/categories/summary") ? "categories"
                : path.equals("/pb/peerBenchmark/v1.0/merchants/summary") ? "merchants" : null;
        if (kind == null || !"POST".equals(exchange.getRequestMethod())) {
            Http.send(exchange, 404, null);
            return;
        }
        if (ENCRYPTION.decrypt(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            Http.send(exchange, 401, "{\"errorCode\":\"Y008\",\"errorMessage\":\"Invalid token\"}");
            return;
        }
        Document request = Document.parse(Http.body(exchange));
        Document filter = request.get("filter", new Document());
        List<String> names = filter.getList(kind, String.class);
        if (names == null || names.isEmpty()) {
            Http.send(exchange, 400, "{\"errorMessage\":\"filter." + kind + " is required\"}");
            return;
        }
        Document data = Document.parse(StandIns.read("peer-benchmarks.json"));
        int pageSize = data.getInteger("pageSize");
        Document segment = request.get("segment", new Document());
        String monthYear = YearMonth.now(ZoneOffset.UTC).minusMonths(1).format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH));
        List<Document> summary = new ArrayList<>();
        for (String name : names.subList(0, Math.min(pageSize, names.size()))) {
            List<Document> benchmarks = new ArrayList<>();
            for (String level : LEVELS) {
                Document metrics = metrics(data, kind, name, level, segment);
                if (metrics != null) {
                    benchmarks.add(new Document("geo", new Document("level", level))
                            .append("isIncome", data.getList("incomeCategories", String.class).contains(name))
                            .append("metrics", metrics));
                }
            }
            if (!benchmarks.isEmpty()) {
                summary.add(new Document(kind.equals("categories") ? "category" : "merchant", name)
                        .append("monthYear", monthYear).append("benchmarks", benchmarks));
            }
        }
        List<String> next = names.size() > pageSize ? names.subList(pageSize, names.size()) : Collections.emptyList();
        Http.send(exchange, 200, new Document("currencyCode", data.getString("currencyCode"))
                .append("link", new Document("requestId", request.getString("requestId")).append("filter", new Document(kind, next)))
                .append("summary", summary).toJson());
    }

    /** Peer count and medians of the peers of the segment's area at one level, or null when it has none. */
    private static Document metrics(Document data, String kind, String name, String level, Document segment) {
        Document cbsa = data.get("cbsa", Document.class);
        List<List<Integer>> spends = new ArrayList<>();
        for (Document peer : data.getList("peers", Document.class)) {
            List<Integer> spend = peer.get(kind, new Document()).getList(name, Integer.class);
            boolean inArea = level.equals("national")
                    || level.equals("state") && peer.getString("state").equals(segment.getString("state"))
                    || level.equals("city") && peer.getString("city").equals(segment.getString("city"))
                    || level.equals("cbsa") && segment.getString("city") != null
                            && Objects.equals(cbsa.getString(peer.getString("city")), cbsa.getString(segment.getString("city")));
            if (spend != null && inArea && (segment.getString("income") == null || segment.getString("income").equals(peer.getString("income")))) {
                spends.add(spend);
            }
        }
        if (spends.isEmpty()) {
            return null;
        }
        return new Document("medianMonth", median(spends, 1)).append("median3Month", median(spends, 3))
                .append("median6Month", median(spends, 6)).append("median12Month", median(spends, 12))
                .append("numberOfPeers", (long) spends.size());
    }

    private static long median(List<List<Integer>> spends, int months) {
        List<Long> totals = new ArrayList<>();
        for (List<Integer> spend : spends) {
            long total = 0;
            for (int month = 0; month < Math.min(months, spend.size()); month++) {
                total += spend.get(month);
            }
            totals.add(total);
        }
        Collections.sort(totals);
        int middle = totals.size() / 2;
        return totals.size() % 2 == 1 ? totals.get(middle) : Math.round((totals.get(middle - 1) + totals.get(middle)) / 2.0);
    }
}
