/*
 * Stand-in for the cobrand's user-auth API (GET {yslUrl}/user/auth), a sign-in service: it answers
 * the user that stubs/data/users.json holds for the bearer token's subject or for the
 * cobSession/userSession pair, in the JSON the interceptor reads into ContextInfo, and refuses
 * any other caller with 401. Token signatures are not checked, as the user-auth API is not rebuilt.
 */
package stubs;

import com.auth0.jwt.JWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;

import org.bson.Document;

final class UserAuthStandIn {

    private UserAuthStandIn() {
    }

    static void register(HttpServer server) {
        server.createContext("/ysl/user/auth", UserAuthStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Document user = find(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            Http.send(exchange, 401, "{\"errorCode\":\"Y008\",\"errorMessage\":\"Invalid token\"}");
        } else {
            Http.send(exchange, 200, new Document("user", user).toJson());
        }
    }

    private static Document find(String authorization) throws IOException {
        if (authorization == null) {
            return null;
        }
        for (Object entry : Document.parse(StandIns.read("users.json")).getList("users", Object.class)) {
            Document user = (Document) entry;
            if (authorization.startsWith("Bearer ")) {
                try {
                    if (user.getString("loginName").equals(JWT.decode(authorization.substring(7)).getSubject())) {
                        return without(user, "userSession");
                    }
                } catch (RuntimeException e) {
                    return null;
                }
            } else if (Arrays.asList(authorization.replace(" ", "").split(",")).contains("userSession=" + user.getString("userSession"))) {
                return without(user, "userSession");
            }
        }
        return null;
    }

    private static Document without(Document user, String key) {
        Document copy = new Document(user);
        copy.remove(key);
        return copy;
    }
}
