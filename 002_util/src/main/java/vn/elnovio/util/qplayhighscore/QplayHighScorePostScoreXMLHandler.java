/*
 * SAX handler for the score-upload response. It keeps the text of the "error" and "error_code"
 * elements. QplayHighScoreClient.doPostScore turns the error text into an exception and returns
 * the code.
 */
package vn.elnovio.util.qplayhighscore;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QplayHighScorePostScoreXMLHandler extends DefaultHandler {

	private Properties properties = new Properties();
	private String mstrErrMsg = null;
	private String mstrErrCode = null;

	private StringBuffer mStringBuffer = null;

	private boolean mIsStatusOK = false;
	private String mStatus = null;

	public static final String TAG_DATA = "data";
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_ERROR = "error";
	public static final String TAG_ERROR_CODE = "error_code";

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// A fresh buffer per start tag means only leaf elements deliver text. Enclosing elements
		// close with a null buffer and are skipped.
		mStringBuffer = new StringBuffer();
		if ((mStatus != null) && (!mIsStatusOK)) {
			return;
		}
		// Tag names here match case-insensitively, so "ERROR" and "Error" count as well.
		if (TAG_DATA.equalsIgnoreCase(localName)) {
			if (properties != null) {
				properties = new Properties();
			}
			return;
		}
		if (TAG_DATA.equalsIgnoreCase(localName)) {
			mstrErrMsg = null;
			mstrErrCode = null;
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
		if (TAG_ERROR.equalsIgnoreCase(localName)) {
			mstrErrMsg = s;
			return;
		}
		// For <data><error_code>5</error_code></data>, this stores "5" and the data end is
		// ignored.
		if (TAG_ERROR_CODE.equalsIgnoreCase(localName)) {
			mstrErrCode = s;
			return;
		}
	}

	public String getErrorMsg() {
		return mstrErrMsg;
	}
	
	/**
	 * Null when the reply carried no error_code element; doPostScore passes that null on to its
	 * caller.
	 */
	public String getErrorCode() {
		return mstrErrCode;
	}
}
