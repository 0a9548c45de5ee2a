/*
 * Stand-in for the cobrand's master-transaction API: POST {yslUrl}/master/transactions,
 * /master/transactionSummary and /master/transactionTrends. It answers from the transactions of
 * stubs/data/transactions.json for the member named by the Internal-Mem-Id header ("memId#expiry"
 * encrypted with the program's EncryptionUtil; a bad or expired header gets 401): the union of the
 * include filters less whatever matches an exclude filter, then ordered (orderBy, order; newest or
 * largest first by default), skipped and topped. The summary groups them by category, merchant or
 * category type; the trends give each group's totals by month. Keys are the field names of the
 * program's response classes, which read them with Gson.
 */
package stubs;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvitra.insights.common.util.EncryptionUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

final class MasterStandIn {

    private static final ObjectMapper JSON = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
            .enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN).setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));

    private static final EncryptionUtil ENCRYPTION = new EncryptionUtil();

    /** Where a filter key is found in a transaction, when not at the key of the same name. */
    private static final Map<String, String> PATHS = Map.of("transactionId", "/id", "merchantName", "/merchant/name",
            "merchantType", "/merchant/type", "amount", "/amount/amount");

    private MasterStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/ysl/master", MasterStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] header = String.valueOf(ENCRYPTION.decrypt(exchange.getRequestHeaders().getFirst("Internal-Mem-Id"))).split("#");
        if (header.length != 2 || !header[1].matches("\\d+") || Long.parseLong(header[1]) < System.currentTimeMillis()) {
            Http.send(exchange, 401, "{\"errorCode\":\"Y008\",\"errorMessage\":\"Invalid Internal-Mem-Id\"}");
            return;
        }
        JsonNode request = JSON.readTree(Http.body(exchange));
        List<JsonNode> selected = select(header[0], request.path("filters"));
        String api = exchange.getRequestURI().getPath().substring("/ysl/master/".length());
        ObjectNode answer = JSON.createObjectNode();
        if ("transactions".equals(api)) {
            Comparator<JsonNode> order = "amount".equals(request.path("orderBy").asText())
                    ? Comparator.comparing(t -> t.at("/amount/amount").decimalValue())
                    : Comparator.comparing(t -> t.get("date").asText());
            answer.putArray("transaction").addAll(page(selected, order, request));
        } else if ("transactionSummary".equals(api)) {
            ObjectNode summary = totals(answer.putObject("summary"), selected);
            summary.putArray("details").addAll(groups(selected, request, null));
        } else if ("transactionTrends".equals(api)) {
            List<YearMonth> months = months(request.path("filters"), selected);
            ObjectNode trends = totals(answer.putObject("transactionTrends"), selected)
                    .put("type", selected.stream().map(t -> t.get("categoryType").asText()).distinct().sorted().collect(Collectors.joining(",")));
            averages(trends, months.size());
            trends.putArray("typeSummary").addAll(groups(selected, request, months));
            ArrayNode byMonth = trends.putArray("Summary");
            for (YearMonth month : months) {
                totals(byMonth.addObject().put("date", month.atDay(1).toString()), inMonth(selected, month)).remove("transactionCount");
            }
        } else {
            Http.send(exchange, 404, "{\"errorCode\":\"Y404\",\"errorMessage\":\"Unknown master API\"}");
            return;
        }
        Http.send(exchange, 200, JSON.writeValueAsString(answer));
    }

    /** The member's transactions in any include filter and in no exclude filter, in data order. */
    private static List<JsonNode> select(String memId, JsonNode filters) throws IOException {
        JsonNode data = JSON.readTree(StandIns.read("transactions.json"));
        List<JsonNode> selected = new ArrayList<>();
        for (JsonNode row : data.path("transactions").path(memId)) {
            JsonNode category = data.path("categories").path(row.get("categoryId").asText());
            ObjectNode txn = JSON.createObjectNode().put("id", row.get("id").asLong()).put("date", row.get("date").asText());
            txn.putObject("amount").put("amount", row.get("amount").decimalValue()).put("currency", "USD");
            txn.put("baseType", row.get("baseType").asText()).put("categoryType", category.path("type").asText())
                    .put("categoryId", row.get("categoryId").asLong()).put("category", category.path("name").asText());
            ObjectNode merchant = txn.putObject("merchant").put("name", row.get("merchantName").asText());
            if (row.has("merchantType")) {
                merchant.put("type", row.get("merchantType").asText());
            }
            txn.put("accountId", row.get("accountId").asLong()).put("city", row.get("city").asText()).put("state", row.get("state").asText());
            boolean included = false;
            boolean excluded = false;
            for (JsonNode filter : filters) {
                included |= filter.has("include") && matches(txn, filter.get("include"));
                excluded |= filter.has("exclude") && matches(txn, filter.get("exclude"));
            }
            if (included && !excluded) {
                selected.add(txn);
            }
        }
        return selected;
    }

    /** Every key of the filter holds: dates and amount bounds inclusive, a list naming any value (an empty list, all). */
    private static boolean matches(JsonNode txn, JsonNode filter) {
        String date = txn.get("date").asText();
        BigDecimal amount = txn.at(PATHS.get("amount")).decimalValue();
        for (Map.Entry<String, JsonNode> entry : (Iterable<Map.Entry<String, JsonNode>>) filter::fields) {
            JsonNode value = entry.getValue();
            boolean holds;
            switch (entry.getKey()) {
            case "fromDate":
                holds = date.compareTo(value.asText()) >= 0;
                break;
            case "toDate":
                holds = date.compareTo(value.asText()) <= 0;
                break;
            case "amount":
                holds = !(value.has("fromAmount") && amount.compareTo(value.get("fromAmount").decimalValue()) < 0
                        || value.has("toAmount") && amount.compareTo(value.get("toAmount").decimalValue()) > 0);
                break;
            default:
                String actual = txn.at(PATHS.getOrDefault(entry.getKey(), "/" + entry.getKey())).asText();
                holds = value.size() == 0;
                for (JsonNode wanted : value) {
                    holds |= wanted.asText().equalsIgnoreCase(actual);
                }
            }
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    /** Sorted by the given order (descending unless order is "asc"), then skip and top. */
    private static List<JsonNode> page(List<JsonNode> items, Comparator<JsonNode> order, JsonNode request) {
        return items.stream().sorted("asc".equals(request.path("order").asText()) ? order : order.reversed())
                .skip(request.path("skip").asInt(0)).limit(request.path("top").asInt(500)).collect(Collectors.toList());
    }

    /** One entry a group (groupBy category, merchant or categoryType), with its months when given. */
    private static List<JsonNode> groups(List<JsonNode> txns, JsonNode request, List<YearMonth> months) {
        String groupBy = request.path("groupBy").asText("category");
        Function<JsonNode, String> key = "merchant".equals(groupBy) ? t -> t.at("/merchant/name").asText()
                : "categoryType".equals(groupBy) ? t -> t.get("categoryType").asText() : t -> t.get("categoryId").asText();
        Map<String, List<JsonNode>> grouped = txns.stream().collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.toList()));
        List<JsonNode> groups = new ArrayList<>();
        for (List<JsonNode> members : grouped.values()) {
            ObjectNode group = JSON.createObjectNode();
            if ("category".equals(groupBy)) {
                group.put("id", members.get(0).get("categoryId").asLong()).put("name", members.get(0).get("category").asText());
            } else {
                group.put("name", key.apply(members.get(0)));
            }
            totals(group, members);
            if (months != null) {
                averages(group, months.size());
                ArrayNode details = group.putArray("details");
                for (YearMonth month : months) {
                    totals(details.addObject().put("date", month.atDay(1).toString()), inMonth(members, month));
                }
            }
            groups.add(group);
        }
        Comparator<JsonNode> order = "count".equals(request.path("orderBy").asText())
                ? Comparator.comparing(g -> g.get("transactionCount").asInt())
                : Comparator.comparing(g -> g.at("/creditTotal/amount").decimalValue().add(g.at("/debitTotal/amount").decimalValue()));
        return page(groups, order, request);
    }

    /** creditTotal, debitTotal, netTotal (credits less debits) and transactionCount of the transactions. */
    private static ObjectNode totals(ObjectNode node, List<JsonNode> txns) {
        BigDecimal credit = sum(txns, "CREDIT");
        BigDecimal debit = sum(txns, "DEBIT");
        money(node, "creditTotal", credit);
        money(node, "debitTotal", debit);
        money(node, "netTotal", credit.subtract(debit));
        return node.put("transactionCount", txns.size());
    }

    /** averageNetTotal, creditAverage and debitAverage per month of the totals already on the node. */
    private static void averages(ObjectNode node, int monthCount) {
        BigDecimal count = BigDecimal.valueOf(Math.max(monthCount, 1));
        for (String name : new String[] { "netTotal:averageNetTotal", "creditTotal:creditAverage", "debitTotal:debitAverage" }) {
            String[] names = name.split(":");
            money(node, names[1], node.at("/" + names[0] + "/amount").decimalValue().divide(count, 2, RoundingMode.HALF_UP));
        }
    }

    private static BigDecimal sum(List<JsonNode> txns, String baseType) {
        return txns.stream().filter(t -> baseType.equals(t.get("baseType").asText())).map(t -> t.at("/amount/amount").decimalValue())
                .reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
    }

    private static void money(ObjectNode node, String name, BigDecimal amount) {
        node.putObject(name).put("amount", amount).put("currency", "USD");
    }

    private static List<JsonNode> inMonth(List<JsonNode> txns, YearMonth month) {
        return txns.stream().filter(t -> t.get("date").asText().startsWith(month.toString())).collect(Collectors.toList());
    }

    /** The months from the earliest include fromDate to the latest include toDate (else those of the transactions). */
    private static List<YearMonth> months(JsonNode filters, List<JsonNode> txns) {
        TreeSet<String> dates = new TreeSet<>();
        for (JsonNode filter : filters) {
            for (String key : new String[] { "fromDate", "toDate" }) {
                if (filter.path("include").has(key)) {
                    dates.add(filter.path("include").get(key).asText());
                }
            }
        }
        txns.forEach(t -> dates.add(t.get("date").asText()));
        List<YearMonth> months = new ArrayList<>();
        if (!dates.isEmpty()) {
            for (YearMonth m = YearMonth.parse(dates.first().substring(0, 7)); !m.isAfter(YearMonth.parse(dates.last().substring(0, 7))); m = m.plusMonths(1)) {
                months.add(m);
            }
        }
        return months;
    }
}
