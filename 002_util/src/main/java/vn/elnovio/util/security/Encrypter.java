package vn.elnovio.util.security;

/**
 * Turns text into text that can be stored (and back) with the key set last.
 */
public interface Encrypter {
	public String encrypt(String str);

	/** Null when the text can't be decrypted with the current key. */
	public String decrypt(String str);

	public void setKey(String key);

	/** A key for setKey made from a phrase of generatePhraseKey. */
	public String createKey(String phrase);

	/** A new random phrase. */
	public String generatePhraseKey();
}
