package com.syvitra.insights.common.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * AES-GCM encryption of stored secrets (Mongo credentials, database users, encrypted config
 * entries) and of the internal headers sent to other services. The key (Base64 of 16, 24 or 32
 * bytes) is the system property {@value #KEY_PROPERTY}, which ConfigReader sets from the
 * component's JSON config; it never comes from Mongo, since Mongo's own credentials need it.
 */
@Component
public class EncryptionUtil {

	public static final String KEY_PROPERTY = "com.syvitra.insights.encryption.key";

	private static final Logger LOG = LoggerFactory.getLogger(EncryptionUtil.class);

	private static final String ALGORITHM = "AES/GCM/NoPadding";

	private static final int IV_LENGTH = 12;

	private static final long HEADER_VALIDITY_MILLIS = TimeUnit.MINUTES.toMillis(15);

	private final SecureRandom random = new SecureRandom();

	private SecretKeySpec key() {
		return new SecretKeySpec(Base64.getDecoder().decode(System.getProperty(KEY_PROPERTY)), "AES");
	}

	/**
	 * Base64 of a random IV followed by the cipher text; null for null.
	 */
	public String encrypt(String plainText) {
		if (plainText == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
			byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Encryption failed", e);
		}
	}

	/**
	 * The plain text of a value made by encrypt; null when the value is null or cannot be decrypted.
	 */
	public String decrypt(String encryptedText) {
		if (encryptedText == null) {
			return null;
		}
		try {
			byte[] data = Base64.getDecoder().decode(encryptedText.trim());
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			LOG.error("Decryption failed: {}", e.getMessage());
			return null;
		}
	}

	/**
	 * "id#expiry" encrypted, expiry being 15 minutes from now in epoch milliseconds: the form the
	 * interceptor accepts in encryptedHeader and the master API reads from Internal-Mem-Id.
	 */
	public String encryptHeaderForInternalAuth(Long id) {
		return encrypt(id + "#" + (System.currentTimeMillis() + HEADER_VALIDITY_MILLIS));
	}

	/**
	 * "memId#cobrandId#appId#expiry" encrypted: the Authorization value the analytics services read.
	 */
	public String getInternalAuthTokenForAnalyticsAPI(Long memId, Long cobrandId, String appId) {
		return encrypt(memId + "#" + cobrandId + "#" + appId + "#" + (System.currentTimeMillis() + HEADER_VALIDITY_MILLIS));
	}

}
