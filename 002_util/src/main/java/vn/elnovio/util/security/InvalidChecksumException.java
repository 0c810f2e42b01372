package vn.elnovio.util.security;

/**
 * A stored value whose checksum does not match it.
 */
public class InvalidChecksumException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidChecksumException(String key) {
		super("Invalid checksum for " + key);
	}
}
