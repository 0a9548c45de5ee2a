/*
 * Token tool, standing in for the sign-in services: mints config-tool tokens (RS512, signed with
 * the private key whose public key is seeded as com.syvitra.insights.config.public.key) and user
 * tokens (whose issuer names a seeded cobrand; the user-auth stand-in answers for their subject).
 *   config <email> <cobrandId> [lifetimeSeconds]   e.g. config root@vendor.example -1
 *   user <loginName> <issuer>                      e.g. user subs_user acmebank-issuer
 */
package stubs;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Date;

public final class Tokens {

    private Tokens() {
    }

    public static void main(String[] args) throws Exception {
        if ("config".equals(args[0])) {
            System.out.println(configTool(args[1], args[2], args.length > 3 ? Long.parseLong(args[3]) : 3600));
        } else {
            System.out.println(user(args[1], args[2]));
        }
    }

    /** A config-tool token for email, its cobrandId claim a string as the interceptor reads it. */
    public static String configTool(String email, String cobrandId, long lifetimeSeconds) throws Exception {
        return configTool(email, cobrandId, new Date(), new Date(System.currentTimeMillis() + lifetimeSeconds * 1000));
    }

    public static String configTool(String email, String cobrandId, Date issuedAt, Date expiresAt) throws Exception {
        return JWT.create().withIssuer("insights-config-tool").withSubject(email).withClaim("cobrandId", cobrandId)
                .withIssuedAt(issuedAt).withExpiresAt(expiresAt).sign(algorithm());
    }

    /** A user token whose issuer names the cobrand and whose subject is the user's login name. */
    public static String user(String loginName, String issuer) throws Exception {
        return JWT.create().withIssuer(issuer).withSubject(loginName).withIssuedAt(new Date())
                .withExpiresAt(new Date(System.currentTimeMillis() + 3600_000)).sign(algorithm());
    }

    private static Algorithm algorithm() throws Exception {
        byte[] der = Base64.getDecoder().decode(StandIns.read("config-tool-private-key.b64").trim());
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        return Algorithm.RSA512(null, key);
    }
}
