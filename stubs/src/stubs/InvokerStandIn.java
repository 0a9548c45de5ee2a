/*
 * Stand-in for the insights invoker service (POST {invoker base}insights/invoker), another program
 * that queues insight jobs. It checks the encryptedHeader as the invoker does, with the program's
 * EncryptionUtil: it must decrypt to "cobrandId#expiryMillis", name the cobrand of the job's
 * context and expire within the next 15 minutes; else 401 with Y020. Accepted job requests are
 * recorded with their header, so tests can read what the service sent, printed, and answered 202
 * with the job's sourceId and the event types queued.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvitra.insights.common.util.EncryptionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.bson.Document;

public final class InvokerStandIn {

    private static final EncryptionUtil ENCRYPTION = new EncryptionUtil();

    private static final List<Document> RECEIVED = new CopyOnWriteArrayList<>();

    private InvokerStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/invoker", InvokerStandIn::handle);
    }

    /** The accepted job requests so far, each {"encryptedHeader": ..., "jobRequest": {...}}. */
    public static List<Document> received() {
        return new ArrayList<>(RECEIVED);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/invoker/insights/invoker".equals(exchange.getRequestURI().getPath())) {
            Http.send(exchange, 404, "{\"errorCode\":\"Y404\",\"errorMessage\":\"No such path\"}");
            return;
        }
        String header = exchange.getRequestHeaders().getFirst("encryptedHeader");
        Document jobRequest = Document.parse(Http.body(exchange)).get("jobRequest", Document.class);
        if (jobRequest == null || !validHeader(header, jobRequest.get("context", Document.class))) {
            Http.send(exchange, 401, "{\"errorCode\":\"Y020\",\"errorMessage\":\"Invalid encryptedHeader\"}");
            return;
        }
        RECEIVED.add(new Document("encryptedHeader", header).append("jobRequest", jobRequest));
        System.out.println("Invoker stand-in received job request: " + jobRequest.toJson());
        List<Object> eventTypes = new ArrayList<>();
        for (Document event : jobRequest.getList("event", Document.class)) {
            eventTypes.add(event.get("eventType"));
        }
        Http.send(exchange, 202, new Document("sourceId", jobRequest.get("context", Document.class).get("sourceId"))
                .append("queued", eventTypes).toJson());
    }

    private static boolean validHeader(String header, Document context) {
        String plain = ENCRYPTION.decrypt(header);
        String[] parts = plain == null ? new String[0] : plain.split("#");
        if (parts.length != 2 || context == null || !parts[0].equals(String.valueOf(context.get("cobrandId")))) {
            return false;
        }
        try {
            long expiry = Long.parseLong(parts[1]);
            long now = System.currentTimeMillis();
            return expiry >= now && expiry <= now + TimeUnit.MINUTES.toMillis(15);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
