/*
 * Builds the MongoClient bean from Environment properties, registered only when InsightsCondition
 * passes, which loads those properties first. The username and password are decrypted through
 * EncryptionUtil, and the database property names the credential's authentication source. The
 * replica-set string is parsed into the server addresses used for the cluster settings. Pooled
 * connections are retired after a fixed lifetime.
 */
package com.syvitra.insights.common.config;

import com.mongodb.MongoClientSettings;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 *  MongoDB Java Driver : MongoConfig
 *
 */
@Configuration
@Conditional(InsightsCondition.class)
public class MongoConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(MongoConfig.class);

    @Autowired
    private Environment environment;

    @Autowired
    private EncryptionUtil encryptionUtil;

    @Bean
    public MongoClient mongoClient() {

        LOGGER.debug("Initializing MongoDB MongoClient connection ...");

        // SCRAM-SHA-1 credential. The username and password properties hold encrypted values
        // decrypted here, and the database property is the authentication database.
        MongoCredential credential = MongoCredential
                .createScramSha1Credential(
                        encryptionUtil.decrypt(environment.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_USERNAME.getKey())),
                        environment.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_DATABASE.getKey()),
                        encryptionUtil.decrypt(environment.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_PASSWORD.getKey())).toCharArray());

        String mongoDBReplicaSet = environment.getProperty(PropertiesEnum.SPRING_DATA_MONGO_DB_REPLICA_SET.getKey());

        // A missing or empty property yields an empty list here.
        List<ServerAddress> serverAddresses = parseMongoDBReplicaSet(mongoDBReplicaSet);
        
        // Pooled connections older than 60,000 ms, one minute, are closed and replaced rather than
        // reused.
        int maxConnectionLifeTimeMs = 60000;
        MongoClientSettings settings = MongoClientSettings.builder()
                .applyToConnectionPoolSettings(connPoolBuilder -> connPoolBuilder
                        .maxConnectionLifeTime(maxConnectionLifeTimeMs, TimeUnit.MILLISECONDS))
                .credential(credential)
                .applyToClusterSettings(builder -> builder.hosts(serverAddresses)).build();
   
        // The client owns its connection pool. Since MongoClient is Closeable, Spring calls close
        // on it when the context shuts down.
        MongoClient mongoClient = MongoClients
                .create(settings);

        LOGGER.debug("MongoDB MongoClient connection success.");

        return mongoClient;
    }

    /**
     * e.g, mydbserver1:27017,mydbserver2:27017,mydbserver3:27017
     *
     * @param mongoDBReplicaSetString comma-separated list of host:port entries
     * @return the parsed server addresses
     * @throws RuntimeException if an entry is not a valid host:port pair
     */
    protected List<ServerAddress> parseMongoDBReplicaSet(String mongoDBReplicaSetString) throws RuntimeException {
        List<ServerAddress> serverAddresses = new ArrayList<>();

        if (!StringUtil.isNullOrEmpty(mongoDBReplicaSetString)) {
        	String[] hostPortStrings =  mongoDBReplicaSetString.trim().split(",");
        	// Two or more comma-separated entries take the loop; "a:1,b:2" gives two addresses.
        	if(hostPortStrings != null && hostPortStrings.length > 1) {
        		for (String hostPort : hostPortStrings) {
	                // Each entry must be host:port. An entry without a colon throws
	                // ArrayIndexOutOfBoundsException, and a non-numeric port throws
	                // NumberFormatException. Entries are not trimmed, so "a:1 ,b:2" fails on port
	                // "1 ".
	                String[] hostPortMongo = hostPort.split(":");
	                serverAddresses.add(new ServerAddress(hostPortMongo[0], Integer.parseInt(hostPortMongo[1])));
	            }
        	} else {
        		// A single entry is trimmed as a whole, so " db:27017 " gives host db and port
        		// 27017. A trailing comma, as in "a:1,", also lands here because split drops the
        		// empty last part, and port "1," then fails to parse.
        		String[] hostPortMongo = mongoDBReplicaSetString.trim().split(":");
            	serverAddresses.add(new ServerAddress(hostPortMongo[0], Integer.parseInt(hostPortMongo[1])));
        	}
        }
        // Empty when the input is null or empty.
        return serverAddresses;
    }
}
