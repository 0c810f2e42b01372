package vn.elnovio.util.security;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES, the encrypted bytes as Base64 text. Every character of a key counts: the DES key is made
 * from its MD5 digest.
 */
public class DESEncrypter implements Encrypter {
	private String mSeed;
	private SecretKey mKey;

	/** The seed is the first key, and createKey binds its phrases to it. */
	public DESEncrypter(String seed) {
		mSeed = seed;
		setKey(seed);
	}

	public void setKey(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			mKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String createKey(String phrase) {
		return phrase + ":" + mSeed;
	}

	public String generatePhraseKey() {
		return new BigInteger(130, new SecureRandom()).toString(32);
	}

	public String encrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, mKey);
			return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String decrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, mKey);
			return new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
