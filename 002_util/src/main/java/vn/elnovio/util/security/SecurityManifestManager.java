/*
 * Packs an SMS number into an encrypted, checksummed three-line text and unpacks it again, both
 * keyed to one unique ID. The constructors fix that ID and build two DES encrypters from it.
 * mKeyEncrypter wraps a phrase key made per message, and mEncrypter, rekeyed from that phrase,
 * encrypts the number framed by KEY_16 and KEY_32. The checksum is a SHA hash of the framed
 * plaintext, the unique ID and the ciphertext, so unpacking only succeeds with the same unique ID
 * on both sides. mEncrypter's key is shared state that each call resets.
 */
package vn.elnovio.util.security;

import vn.elnovio.util.ui.QplayLoadParam;

public class SecurityManifestManager {	
	
	private final String KEY_16 = "MIIBIjANBgkqhki";
	private final String KEY_32 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8";
	private final String UNIQUE_ID = "a41230945734173482349347928743";
	private String mKeyFirst = KEY_16;
	private String mKeyLast = KEY_32;
	
	private Encrypter mEncrypter;
	private Encrypter mKeyEncrypter;
	private SHAEncrypter mSHA;
	
	private String mstrUniqueID = null;
	
	public SecurityManifestManager(QplayLoadParam loadParam){
		if(loadParam != null)
			mstrUniqueID = loadParam.getUniqueID();
		if(mstrUniqueID == null || mstrUniqueID.equals(""))
			mstrUniqueID = UNIQUE_ID;
		mstrUniqueID = mstrUniqueID.trim();
		mEncrypter = new DESEncrypter(mstrUniqueID);
		mKeyEncrypter = new DESEncrypter(mstrUniqueID);
		mSHA = new SHAEncrypter();
	}
	
	public SecurityManifestManager(String strUniqueID){
		mstrUniqueID = strUniqueID;
		if(mstrUniqueID == null || mstrUniqueID.equals(""))
			mstrUniqueID = UNIQUE_ID;
		mstrUniqueID = mstrUniqueID.trim();
		mEncrypter = new DESEncrypter(mstrUniqueID);
		mKeyEncrypter = new DESEncrypter(mstrUniqueID);
		mSHA = new SHAEncrypter();
	}
	
	public String decryptSMSNumber(String strEncodeValue, String keyEncodePhrase, String strGetCheckSumValue){
		if(keyEncodePhrase == null || keyEncodePhrase.equals(""))
			return null;
		if(strEncodeValue == null || strEncodeValue.equals(""))
			return null;		
		if(strGetCheckSumValue == null || strGetCheckSumValue.equals(""))
			return null;
		
		String keyPhrase = mKeyEncrypter.decrypt(keyEncodePhrase);
		if(keyPhrase == null || keyPhrase.equals(""))
			return null;
		
		mEncrypter.setKey(mEncrypter.createKey(keyPhrase));
		String strNukeValue = mEncrypter.decrypt(strEncodeValue);			
		if(strNukeValue == null || strNukeValue.equals(""))
			return null;
		// The decrypted text must be longer than both frames together (15 + 31 = 46 characters),
		// so at least one character remains once they are stripped.
		if(strNukeValue.length() <= KEY_16.length() + KEY_32.length())
			return null;
		
		String strValue = strNukeValue.substring(KEY_16.length(), strNukeValue.length() - KEY_32.length());
		
		// The checksum is recomputed over the framed text, not the stripped value, matching how
		// encryptSMSNumber built it; any mismatch returns null.
		String strCheckSumValue = mSHA.generateHash(strNukeValue + ":::"+mstrUniqueID+":::" + strEncodeValue);
		
		if(!strCheckSumValue.equals(strGetCheckSumValue))
			return null;
		
		return strValue;
	}
	
	public String encryptSMSNumber(String smsNumber){
		String strReturn = "";
		
		String keyPhrase = mEncrypter.generatePhraseKey();
		
		String keyEncodePhrase =  mKeyEncrypter.encrypt(keyPhrase);		
		
		// Output lines read phrase_encode, encode and check_sum, each as name::value; their values
		// are, in order, the three arguments decryptSMSNumber expects.
		strReturn += "phrase_encode::"+keyEncodePhrase +"\n";
		
		String strNukeValue = KEY_16 +smsNumber+KEY_32;
		mEncrypter.setKey(mEncrypter.createKey(keyPhrase));
		
		String strEncodeValue = mEncrypter.encrypt(strNukeValue);
		strReturn += "encode::"+strEncodeValue +"\n";
		
		String strCheckSumValue = mSHA.generateHash(strNukeValue + ":::"+mstrUniqueID+":::" + strEncodeValue);
		strReturn += "check_sum::"+strCheckSumValue +"\n";
		
		return strReturn;	
	}
	
}
