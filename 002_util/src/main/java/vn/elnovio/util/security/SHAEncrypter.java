/*
 * Encodes the text as UTF-8 before hashing; masking each byte with 0xFF keeps a negative byte to
 * two digits, so -1 gives ff and every hash is 64 characters.
 */
package vn.elnovio.util.security;

import java.security.MessageDigest;

/**
 * SHA-256 of the text, as lower-case hex.
 */
public class SHAEncrypter {

	public String generateHash(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
