/*
 * Validates config-tool JWTs and turns their claims into a User. getConfigToolUser first runs
 * validateConfigToolUserToken, which parses the token, matches iss against the configured issuer,
 * requires RS512 and verifies signature and timing with the public key from InsightsConfigCache;
 * only then are sub, cobrandId, exp and iat read. Failures go to ExceptionFactory as Y020, except
 * an over-long lifetime (Y021) and expiry (Y023). The other helpers read the issuer without
 * verification to look up a cobrand, and pick a version string.
 */
package com.syvitra.insights.common;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.persistence.document.CobrandDetail;

import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for JWT Validation
 *
 */
public class JwtUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(JwtUtil.class); //NOSONAR

    private JwtUtil() {
        // none
    }

    /**
     * getConfigToolUser
     * @param token JWT token
     * @return User
     */
    public static User getConfigToolUser(String token) {
        // Validation runs first so that claims are read only from a token whose signature and
        // timing have already passed.
        final DecodedJWT decodedJWT = validateConfigToolUserToken(token);

        return getConfigToolUserFromToken(decodedJWT);
    }

    /**
     * getConfigToolUserFromToken
     * @param jwtToken JWT Token
     * @return User
     */
    private static User getConfigToolUserFromToken(final DecodedJWT jwtToken) {
        final User user = new User();

        final Long maxExpiryTimeInSec = InsightsConfigCache.getConfigToolJwtConfig().getMaxExpiryTimeInSec();

        final Claim jwtKeyMemberName = jwtToken.getClaim("sub");
        // The sub claim becomes the login name; a missing, null or empty value gives Y020.
        if (!jwtKeyMemberName.isNull() && jwtKeyMemberName.asString() != null && !jwtKeyMemberName.asString().isEmpty()) {
            user.setLoginName(jwtKeyMemberName.asString());
        } else {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]); 
        }

        final Claim jwtKeycobrandId = jwtToken.getClaim("cobrandId");
        if (!jwtKeycobrandId.isNull() && jwtKeycobrandId.asString() != null && !jwtKeycobrandId.asString().isEmpty()) {
            // A non-numeric cobrandId string makes Long.parseLong throw NumberFormatException
            // instead of giving Y020.
            user.setCobrandId(Long.parseLong(jwtKeycobrandId.asString()));
        } else {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]);
        }

        final Claim jwtKeyExp = jwtToken.getClaim("exp");
        if (jwtKeyExp.isNull() || jwtKeyExp.asLong() < 0) {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]); 
        }
        final Claim jwtKeyIat = jwtToken.getClaim("iat");
        if (jwtKeyIat.isNull() || jwtKeyIat.asLong() < 0) {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]);
        }

        // Lifetime check: with iat 1000, exp 4600 and a maximum of 1800, the span is 3600, which
        // exceeds 1800, so Y021 is reported carrying 1800; a span exactly equal to the maximum
        // passes.
        if (jwtKeyExp.asLong() - jwtKeyIat.asLong() > maxExpiryTimeInSec) {
            ExceptionFactory.createAndThrowException("Y021",
                    new Object[] { maxExpiryTimeInSec });
        }

        return user;
    }

    private static DecodedJWT validateConfigToolUserToken(String token) {
        DecodedJWT jwtToken = null;
        final JwtConfig jwtConfig = InsightsConfigCache.getConfigToolJwtConfig();

        // Decode the JWT token.
        try {
            // JWT.decode only parses the token's parts; no signature is checked until the verifier
            // runs further down.
            jwtToken = JWT.decode(token);
        } catch (Exception e) {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]); 
        }

        final Claim jwtKeyIss = jwtToken.getClaim("iss");
        if (jwtKeyIss.isNull() || jwtKeyIss.asString() == null || jwtKeyIss.asString().isEmpty()) {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]);
        }
        final String issuerId = jwtKeyIss.asString();
        if (!issuerId.equals(jwtConfig.getIssuerId())) {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]);
        }

        // check public key and algorithm
        final PublicKey pk = InsightsConfigCache.getConfigToolJwtConfig().getPublicKey();

        if (pk == null) {
            ExceptionFactory.createAndThrowException("Y020", new Object[0]);
        }

        Algorithm algorithm = null;
        // Only RS512 tokens are accepted: the header's alg is compared before an RSA-SHA512
        // algorithm is built, and verifying needs only the public key, hence the null private key.
        if (!"RS512".equals(jwtToken.getAlgorithm())) {
        	ExceptionFactory.createAndThrowException("Y020", new Object[0]);
        } else {
            algorithm = Algorithm.RSA512((RSAPublicKey) pk, null);
        }

        final JWTVerifier verifier = JWT.require(algorithm)
                                        .acceptLeeway(60) // clock skew
                                        .build();
        try {
            verifier.verify(token);
        } catch (JWTVerificationException e) {
            // Expiry is told apart from other verification failures only by the library's message
            // text and mapped to Y023; any other failure gives Y020.
            if (e.getMessage().contains("The Token has expired")) {
                ExceptionFactory.createAndThrowException("Y023", new Object[0]); 
            } else {
                ExceptionFactory.createAndThrowException("Y020", new Object[0]);
            }
        }
        return jwtToken;
    }

	/**
	 * Reads the iss claim from a token that is only decoded, not verified, giving Y020 when the
	 * token cannot be parsed or iss is absent or empty.
	 */
	public static String getIssuerId(String token) {
		DecodedJWT jwtToken = null;
		// Decode the JWT token.
		try {
			jwtToken = JWT.decode(token);
		} catch (Exception e) {
			LOGGER.error("Decoding JWT token failed..");
			ExceptionFactory.createAndThrowException("Y020", new Object[0]);		
		}

		final Claim jwtKeyIss = jwtToken.getClaim("iss");
		if ((jwtKeyIss.isNull() || jwtKeyIss.asString() == null || jwtKeyIss.asString().isEmpty())) {
			LOGGER.error("IssuerId is missing in the JWT token..");
			ExceptionFactory.createAndThrowException("Y020", new Object[0]);
		} 

		return jwtKeyIss.asString();
	}

    public static Long getCobrandId(String token) {
        // The issuer is not checked against a signature here; it only serves as the key into the
        // issuer-to-cobrand mapping.
        final String issuerId = getIssuerId(token);
        return InsightsConfigCache.getCobrandIdForIssuerId(issuerId);
    }

    public static String getYslVersion(Long cobrandId) {
        // The cobrandId must be in the detail map, otherwise the null lookup result fails on
        // isSDGEnabled; an SDG-enabled cobrand yields "1.1" and any other "1.0".
        CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap().get(cobrandId);

        return cobrandDetail.isSDGEnabled() ? "1.1" : "1.0";
    }

    public static String getYslVersion(boolean isSDGEnable) {
        return isSDGEnable ? "1.1" : "1.0";
    }

}
