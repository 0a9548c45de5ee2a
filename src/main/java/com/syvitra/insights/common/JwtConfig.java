/*
 * Holds the settings used to check incoming JWTs: the expected issuer, a cobrand id, the RSA
 * public key, the longest allowed token lifetime and a private key string. JwtUtil reads the
 * issuer, public key and maximum lifetime from the instance that InsightsConfigCache returns. The
 * static initPublicKey turns Base64 key text into a PublicKey of the kind stored here.
 */
package com.syvitra.insights.common;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JWT Configuration POJO
 *
 */
public class JwtConfig implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(JwtConfig.class);

    private static final long serialVersionUID = 4502424873331121840L;


    private String issuerId;
    private Long cobrandId;
    private PublicKey publicKey;
    /**
     * Upper bound, in seconds, on a token's exp minus iat; JwtUtil unboxes it in that comparison,
     * so it must be set.
     */
    private Long maxExpiryTimeInSec;
    private String privateKey;


    /**
     * Builds an RSA PublicKey from Base64 text of an X.509 SubjectPublicKeyInfo encoding. A bad
     * encoding is logged and yields null, which JwtUtil later reports as Y020; a null argument
     * throws NullPointerException at getBytes, because only the two key exceptions are caught.
     */
    public static PublicKey initPublicKey(String publicKey) {
    	PublicKey pk = null;
    	try {
    		KeyFactory factory = KeyFactory.getInstance("RSA");
            byte[] x509EncodedBytes = Base64.decodeBase64(new String(publicKey.getBytes(), StandardCharsets.UTF_8));
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(x509EncodedBytes);
            pk = factory.generatePublic(publicKeySpec);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("Creating key error {}", e);
    	} catch (InvalidKeySpecException e) {
            LOGGER.error("Creating key error {}", e);
    	} 
    	return pk;	
    }


	public String getPrivateKey() {
		return privateKey;
	}
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
	public String getIssuerId() {
        return issuerId;
    }
    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }
    public Long getCobrandId() {
        return cobrandId;
    }
    public void setCobrandId(Long cobrandId) {
        this.cobrandId = cobrandId;
    }
    public PublicKey getPublicKey() {
        return publicKey;
    }
    public void setPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }
    public Long getMaxExpiryTimeInSec() {
        return maxExpiryTimeInSec;
    }
    public void setMaxExpiryTimeInSec(Long maxExpiryTimeInSec) {
        this.maxExpiryTimeInSec = maxExpiryTimeInSec;
    }
}
