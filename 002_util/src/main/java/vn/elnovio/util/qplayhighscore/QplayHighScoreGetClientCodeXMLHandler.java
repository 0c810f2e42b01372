/*
 * SAX handler for the create-virtual-user response. It records the text of the
 * "virtual_user_name", "token" and "error" elements. QplayHighScoreClient.getNewClientCode returns
 * the handler after parsing so its getters can be read.
 */
package vn.elnovio.util.qplayhighscore;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QplayHighScoreGetClientCodeXMLHandler extends DefaultHandler {

	private String key, value;

	private Properties properties = new Properties();
	private String mstrClientCode = null;
	/**
	 * If the reply has no token element, this default stays in place.
	 */
	private String mstrToken = "DEFAULT_TOKEN_PLACEHOLDER";

	private StringBuffer mStringBuffer = null;

	private String mstrErrMsg = null;

	private boolean mIsStatusOK = false;
	private String mStatus = null;

	public static final String TAG_DATA = "data";
	public static final String TAG_ERROR = "error";
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_CLIENT_CODE = "virtual_user_name";
	public static final String TAG_TOKEN = "token";

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// The buffer is reset on every element start, so each value holds only the text of its
		// innermost element. A parent's end tag finds the buffer null and is ignored.
		mStringBuffer = new StringBuffer();
		if ((mStatus != null) && (!mIsStatusOK)) {
			return;
		}

		if (TAG_DATA.equals(localName)) {
			if (properties != null) {
				properties = new Properties();
			}
			return;
		}

		if (TAG_DATA.equals(localName)) {
			mstrClientCode = null;
			return;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (mStringBuffer != null) {
			mStringBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		String s = null;
		if (mStringBuffer != null) {
			s = mStringBuffer.toString();
			mStringBuffer = null;
		}
		if (s == null) {
			return;
		}
		// Whichever matching element closes last wins if the tag repeats.
		if (TAG_CLIENT_CODE.equals(localName)) {
			mstrClientCode = s;
			return;
		}
		if (TAG_TOKEN.equals(localName)) {
			mstrToken = s;
			return;
		}
		if (TAG_ERROR.equals(localName)) {
			mstrErrMsg = s;
			return;
		}
	}

	/**
	 * Null when no virtual_user_name element was seen.
	 */
	public String getClientCode() {
		return mstrClientCode;
	}

	public String getToken() {
		// Null or blank tokens fall back to the default: <token>  </token> stores two spaces, trim
		// gives "", so the placeholder is returned.
		if((mstrToken == null)||(mstrToken.trim().equals(""))){
			return "DEFAULT_TOKEN_PLACEHOLDER";
		}else{
			return mstrToken;
		}
	}
	public String getErrorMsg() {
		return mstrErrMsg;
	}
}
