/*
 * Stand-in for the MongoDB server: mongo-java-server's in-memory backend, plus SCRAM-SHA-1
 * authentication (saslStart/saslContinue), which that library does not offer and MongoConfig
 * always uses. Only the configured user and password are accepted; a connection that has not
 * authenticated may only run the handshake commands.
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import io.netty.channel.Channel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MongoStandIn extends MemoryBackend {

    private static final List<String> OPEN_COMMANDS = Arrays.asList("hello", "ismaster", "isMaster", "buildinfo",
            "buildInfo", "ping", "saslStart", "saslContinue", "endSessions", "getLastError", "getlasterror");

    /**
     * Each stored key here is derived with 4096 PBKDF2 rounds, while a MongoDB server uses its
     * scramIterationCount setting, which defaults to 10000 for SCRAM-SHA-1.
     */
    private static final int ITERATIONS = 4096;

    private final String user;

    private final String password;

    private final SecureRandom random = new SecureRandom();

    private final Set<Channel> authenticated = ConcurrentHashMap.newKeySet();

    /** client-first-bare and server-first message of each channel's conversation. */
    private final Map<Channel, String[]> conversations = new ConcurrentHashMap<>();

    private final byte[] salt = new byte[16];

    public MongoStandIn(String user, String password) {
        this.user = user;
        this.password = password;
        random.nextBytes(salt);
    }

    public MongoServer start(String host, int port) {
        MongoServer server = new MongoServer(this);
        server.bind(host, port);
        return server;
    }

    @Override
    public Document handleCommand(Channel channel, String database, String command, Document query) {
        if ("saslStart".equals(command)) {
            return saslStart(channel, query);
        }
        if ("saslContinue".equals(command)) {
            return saslContinue(channel, query);
        }
        if (!authenticated.contains(channel) && !OPEN_COMMANDS.contains(command)) {
            throw new MongoServerError(13, "Unauthorized", "command " + command + " requires authentication");
        }
        return super.handleCommand(channel, database, command, query);
    }

    @Override
    public void handleClose(Channel channel) {
        authenticated.remove(channel);
        conversations.remove(channel);
        super.handleClose(channel);
    }

    private Document saslStart(Channel channel, Document query) {
        // Only SCRAM-SHA-1 is accepted here; a current MongoDB server also offers SCRAM-SHA-256.
        if (!"SCRAM-SHA-1".equals(query.get("mechanism"))) {
            throw authFailed();
        }
        String clientFirst = payload(query);
        String clientFirstBare = clientFirst.substring(clientFirst.indexOf(",,") + 2);
        Map<String, String> attributes = attributes(clientFirstBare);
        // The user is matched by name alone on whatever database the command is sent to, whereas
        // MongoDB looks the user up in the authentication database the client names.
        if (!user.equals(attributes.get("n"))) {
            throw authFailed();
        }
        byte[] serverNonce = new byte[18];
        random.nextBytes(serverNonce);
        String serverFirst = "r=" + attributes.get("r") + Base64.getEncoder().encodeToString(serverNonce) + ",s="
                + Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
        conversations.put(channel, new String[] { clientFirstBare, serverFirst });
        return reply(serverFirst, false);
    }

    private Document saslContinue(Channel channel, Document query) {
        String[] conversation = conversations.remove(channel);
        if (conversation == null) {
            if (authenticated.contains(channel)) {
                return reply("", true);
            }
            throw authFailed();
        }
        String clientFinal = payload(query);
        String withoutProof = clientFinal.substring(0, clientFinal.lastIndexOf(",p="));
        Map<String, String> attributes = attributes(clientFinal);
        String authMessage = conversation[0] + "," + conversation[1] + "," + withoutProof;
        try {
            byte[] saltedPassword = saltedPassword();
            byte[] storedKey = MessageDigest.getInstance("SHA-1").digest(hmac(saltedPassword, "Client Key"));
            byte[] clientSignature = hmac(storedKey, authMessage);
            byte[] proof = Base64.getDecoder().decode(attributes.get("p"));
            byte[] clientKey = new byte[proof.length];
            for (int i = 0; i < proof.length; i++) {
                clientKey[i] = (byte) (proof[i] ^ clientSignature[i % clientSignature.length]);
            }
            boolean nonceMatches = attributes.get("r").equals(attributes(conversation[1]).get("r"));
            if (!nonceMatches || !MessageDigest.isEqual(storedKey, MessageDigest.getInstance("SHA-1").digest(clientKey))) {
                throw authFailed();
            }
            authenticated.add(channel);
            byte[] serverSignature = hmac(hmac(saltedPassword, "Server Key"), authMessage);
            return reply("v=" + Base64.getEncoder().encodeToString(serverSignature), true);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MongoDB's SCRAM-SHA-1 salts the digest hex(MD5(user ":mongo:" password)), not the password itself. */
    private byte[] saltedPassword() throws GeneralSecurityException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((user + ":mongo:" + password).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        PBEKeySpec spec = new PBEKeySpec(hex.toString().toCharArray(), salt, ITERATIONS, 160);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }

    private static byte[] hmac(byte[] key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String payload(Document query) {
        Object payload = query.get("payload");
        byte[] bytes = payload instanceof BinData ? ((BinData) payload).getData() : (byte[]) payload;
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Map<String, String> attributes(String message) {
        Map<String, String> attributes = new HashMap<>();
        for (String part : message.split(",")) {
            if (part.length() > 1 && part.charAt(1) == '=') {
                attributes.put(part.substring(0, 1), part.substring(2));
            }
        }
        return attributes;
    }

    private static Document reply(String payload, boolean done) {
        Document reply = new Document("conversationId", 1);
        reply.put("done", done);
        reply.put("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8)));
        reply.put("ok", 1.0);
        return reply;
    }

    private static MongoServerError authFailed() {
        return new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
    }
}
