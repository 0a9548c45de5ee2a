/*
 * Starts the stand-ins the service needs on this machine: the MongoDB stand-in (seeded from
 * stubs/data/mongo-seed.json), the tables and seed rows in the local PostgreSQL (the real
 * database, started by stubs/postgres.sh), and one HTTP server on port 8091 that holds the
 * stand-ins of the outside services under their base paths. Strings in the Mongo seed written
 * "ENC:plain" are stored encrypted with the program's EncryptionUtil, as the service expects.
 */
package stubs;

import com.mongodb.MongoClientSettings;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import com.sun.net.httpserver.HttpServer;
import com.syvitra.insights.common.config.ConfigReader;
import com.syvitra.insights.common.config.PropertiesEnum;
import com.syvitra.insights.common.util.EncryptionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

public final class StandIns {

    public static final int HTTP_PORT = 8091;

    private static final EncryptionUtil ENCRYPTION = new EncryptionUtil();

    private static boolean started;

    private StandIns() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-ins started: MongoDB on " + System.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_REPLICA_SET.getKey())
                + ", HTTP stand-ins on port " + HTTP_PORT);
        Thread.currentThread().join();
    }

    /** Starts everything once per JVM; the tests call it before the Spring context starts. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        System.setProperty(PropertiesEnum.INSIGHTS_COMPONENT_NAME.getKey(),
                PropertiesEnum.INSIGHTS_ENGINE_DEVELOPER_SERVICE.getKey());
        new ConfigReader();
        String user = ENCRYPTION.decrypt(System.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_USERNAME.getKey()));
        String password = ENCRYPTION.decrypt(System.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_PASSWORD.getKey()));
        String database = System.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_DATABASE.getKey());
        String[] hostPort = System.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_REPLICA_SET.getKey()).split(":");
        new MongoStandIn(user, password).start(hostPort[0], Integer.parseInt(hostPort[1]));

        Document seed = Document.parse(read("mongo-seed.json"));
        MongoClientSettings settings = MongoClientSettings.builder()
                .credential(MongoCredential.createScramSha1Credential(user, database, password.toCharArray()))
                .applyToClusterSettings(b -> b.hosts(Collections.singletonList(new ServerAddress(hostPort[0], Integer.parseInt(hostPort[1])))))
                .build();
        try (MongoClient client = MongoClients.create(settings)) {
            MongoDatabase db = client.getDatabase(database);
            for (Map.Entry<String, Object> collection : seed.entrySet()) {
                List<Document> documents = new ArrayList<>();
                for (Object document : (List<?>) collection.getValue()) {
                    documents.add((Document) encryptMarked(document));
                }
                if (!documents.isEmpty()) {
                    db.getCollection(collection.getKey()).insertMany(documents);
                }
            }
            Document dbDetails = (Document) db.getCollection("cobrand_detail").find(new Document("isDefaultDataSource", true))
                    .first().get("dbDetails");
            loadSql(dbDetails);
        }
        startHttp();
        started = true;
    }

    private static void loadSql(Document dbDetails) throws Exception {
        try (Connection connection = DriverManager.getConnection(dbDetails.getString("conStr"),
                ENCRYPTION.decrypt(dbDetails.getString("user")), ENCRYPTION.decrypt(dbDetails.getString("pwd")))) {
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("db/schema.sql"));
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("seed.sql"));
        }
    }

    private static void startHttp() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", HTTP_PORT), 0);
        UserAuthStandIn.register(server);
        InvokerStandIn.register(server);
        EnrichmentStandIn.register(server);
        PeerBenchmarkStandIn.register(server);
        RecommendationStandIn.register(server);
        MasterStandIn.register(server);
        server.start();
    }

    private static Object encryptMarked(Object value) {
        if (value instanceof String && ((String) value).startsWith("ENC:")) {
            return ENCRYPTION.encrypt(((String) value).substring(4));
        }
        if (value instanceof Document) {
            Document document = (Document) value;
            document.replaceAll((key, inner) -> encryptMarked(inner));
            return document;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object inner : (List<?>) value) {
                list.add(encryptMarked(inner));
            }
            return list;
        }
        return value;
    }

    /** A file of stubs/data (on the test classpath). */
    public static String read(String name) throws IOException {
        try (InputStream in = StandIns.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
