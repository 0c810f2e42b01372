/*
 * Derives a one-way hex checksum from a user name, device ID, product ID and token, and hands a
 * device ID back unchanged. The token is salted with the current time and MD5-hashed into a hex
 * ID. That ID seeds a DES encrypter and is built into both a plaintext and a key string, and the
 * encrypted text is SHA-hashed. Because the time enters the hash, repeated calls with equal
 * arguments nearly always give different results.
 */
package vn.elnovio.util.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityInstallManager {
	private final String KEY_16 = "MIIBIjANBgkqhki";
	private final String KEY_32 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";
	private final String UNIQUE_ID = "3482349334174a4871230945779243";
	private String mKeyFirst = KEY_16;
	private String mKeyLast = KEY_32;
	
	private Encrypter mEncrypter;
	private SHAEncrypter mSHA;
	
	public SecurityInstallManager(){
		mSHA = new SHAEncrypter();
	}
	
	public String getSHAHighscore(String strUserName, String strDeviceID, String strProductID, String token){
		String expToken = token + System.currentTimeMillis();
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(expToken.getBytes(), 0, expToken.length());
		byte[] md5Data = m.digest();
		String m_szUniqueID = new String();
		// Each digest byte becomes two hex digits, zero-padded below 0x10, so the 16-byte MD5
		// result yields 32 characters; e.g. byte 0x0A gives "0a".
		for (int i = 0; i < md5Data.length; i++) {
			int b = (0xFF & md5Data[i]);

			// pad if necessary
			if (b <= 0xF) {
				m_szUniqueID += "0";
			}
			// Add to output
			m_szUniqueID += Integer.toHexString(b);
		}
		if(m_szUniqueID.length() > 90)
			m_szUniqueID = m_szUniqueID.substring(0, 90);		
		if(m_szUniqueID.length() < 10)
			m_szUniqueID += "3321343433";
		
		
		// The encrypter is built only on the first call, from that call's ID; later calls reuse it
		// and depend on setKey below to change its key.
		if(mEncrypter == null)
			mEncrypter = new DESEncrypter(m_szUniqueID);
		String strNukeValue = KEY_16 + strUserName+ KEY_32 +strDeviceID+ KEY_16+strProductID+KEY_32+m_szUniqueID;
		String strNukeKey = KEY_16 + m_szUniqueID+ KEY_32 +strDeviceID+ KEY_16+strProductID+KEY_32+m_szUniqueID;	
		
		mEncrypter.setKey(strNukeKey);
		
		String strEncodeValue = mEncrypter.encrypt(strNukeValue);
		String strCheckSumValue = mSHA.generateHash(strEncodeValue);
		String strReturn = strCheckSumValue;
		
		return strReturn;
	}
	
	public String getDeviceID(String strDeviceID, String strToken){
		return strDeviceID;
	}
}
