/*
 * Builds query URLs for a high-score service and POSTs them. The XML replies are parsed with one
 * SAX handler per call. Each request method uses its own HttpClient and shuts it down when done.
 * SAX errors become one generic message; other exceptions are rethrown unchanged. Callers can map
 * those through NetworkUtil.getNetworkExceptionMsg.
 */
package vn.elnovio.util.qplayhighscore;

import android.util.Xml;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.SAXException;

public class QplayHighScoreClient {

	public static final String URL_USER_REAL ="0";
	public static final String URL_USER_VIRTUAL ="1";
	public static final String URL_USER_PHONE ="3";
	//********************************************************

	private static final String URL_POST_SCORE="http://xml.scores.example/high-score-qplay/up" 
			+ "?username=<username>&score=<score>&product_id=<product_id>&sha=<sha>&unlogin=<user_type>";
	/**
	 * Only getViewScoreLink fills this template. The same user-type value fills both unlogin and
	 * user_type.
	 */
	private static final String URL_VIEW_SCORE="http://s.scoreview.example/index/high-score"
			+ "?id_xml=<product_id>&username=<username>&channel_id=<channel_id>&unlogin=<unlogin>&user_type=<user_type>";
	/**
	 * Has no placeholders and is posted exactly as written.
	 */
	private static final String URL_GET_CLIENT="http://xml.scores.example/high-score-qplay/create-virtual-user";
	private static final String URL_CHANGE_USER ="http://xml.scores.example/high-score-qplay/replace-user"
			+ "?virtual_user_name=<virtual_user_name>&user_name=<user_name>&sha=<sha>";
	
	
	//********************************************************

	public static String doPostScore( String userName, String userType, String score,
			String productID, String sha
			) throws Exception {

		// A new client per call; the finally block shuts its connection manager down, on success
		// or failure alike.
		HttpClient httpClient = new DefaultHttpClient();

		try {

			String strUrl = URL_POST_SCORE;
			
			// Each value is UTF-8 URL-encoded before it goes in, so characters like "&", "=" or
			// spaces cannot break the query. Encoding also turns "<" into "%3C", so no inserted
			// value can form another placeholder, and the order of the replace calls does not
			// matter.
			strUrl=strUrl.replace("<sha>", URLEncoder.encode(sha, "utf-8"));
			strUrl=strUrl.replace("<product_id>", URLEncoder.encode(productID, "utf-8"));
			strUrl=strUrl.replace("<score>", URLEncoder.encode(score, "utf-8"));
			strUrl=strUrl.replace("<username>", URLEncoder.encode(userName, "utf-8"));
			strUrl=strUrl.replace("<user_type>", URLEncoder.encode(userType, "utf-8"));
			
			// All parameters travel in the query string; the POST has no body.
			HttpPost httpPost = new HttpPost(strUrl);

			HttpResponse response = httpClient.execute(httpPost);

			QplayHighScorePostScoreXMLHandler handler = new QplayHighScorePostScoreXMLHandler();
			Xml.parse(response.getEntity().getContent(), Xml.Encoding.UTF_8, handler);

			// A server error text becomes the exception message. Because it is thrown inside the
			// try, it reaches the catch and is rethrown as is, since it is not a SAXException.
			if (handler.getErrorMsg() != null) {
				throw new Exception(
						handler.getErrorMsg()
						);
			}
			
			// Returns the error_code text, or null when the reply had no error_code element.
			if(handler.getErrorCode() == null)
			{
				return null;
			}

			return handler.getErrorCode();

		} catch (Exception exp) {
			// A malformed reply becomes a fixed message. Network failures such as IOException pass
			// through unchanged.
			if(exp instanceof SAXException){
				throw new Exception("Lỗi server lưu trữ điểm cao!");
			}else{
				throw exp;
			}
		} finally {
			httpClient.getConnectionManager().closeExpiredConnections();
			httpClient.getConnectionManager().shutdown();
		}
	}


	/**
	 * Only builds the link; no request is sent.
	 */
	public static String getViewScoreLink(String strUserName, String strUserType, String strProductID, String strChannelID) 
			throws UnsupportedEncodingException{
		String strUrl = URL_VIEW_SCORE;
		
		strUrl=strUrl.replace("<product_id>", URLEncoder.encode(strProductID, "utf-8"));
		strUrl=strUrl.replace("<username>",  URLEncoder.encode(strUserName, "utf-8"));
		strUrl=strUrl.replace("<channel_id>", URLEncoder.encode(strChannelID, "utf-8"));
		strUrl=strUrl.replace("<user_type>", URLEncoder.encode(strUserType, "utf-8"));
		strUrl=strUrl.replace("<unlogin>", URLEncoder.encode(strUserType, "utf-8"));
		return strUrl;
	}
	
	//********************************************************
	public static QplayHighScoreGetClientCodeXMLHandler getNewClientCode()
			throws Exception {
		
		HttpClient httpClient = new DefaultHttpClient();

		try {

			String strUrl = URL_GET_CLIENT;
			
			HttpPost httpPost = new HttpPost(strUrl);

			HttpResponse response = httpClient.execute(httpPost);

			QplayHighScoreGetClientCodeXMLHandler handler = new QplayHighScoreGetClientCodeXMLHandler();
			Xml.parse(response.getEntity().getContent(), Xml.Encoding.UTF_8, handler);

			if (handler.getErrorMsg() != null) {
				throw new Exception(
						handler.getErrorMsg()
						);
			}
			
			// The handler itself is returned so the caller can read getClientCode and getToken.
			return handler;

		} catch (Exception exp) {
			if(exp instanceof SAXException){
				throw new Exception("Lỗi server lưu trữ điểm cao!");
			}else{
				throw exp;
			}
		} finally {
			httpClient.getConnectionManager().closeExpiredConnections();
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	//********************************************************
	public static boolean changeUser(String virtualName, String userName, String sha)
			throws Exception {
		
		HttpClient httpClient = new DefaultHttpClient();

		try {

			String strUrl = URL_CHANGE_USER;
			
			strUrl=strUrl.replace("<sha>", URLEncoder.encode(sha, "utf-8"));
			strUrl=strUrl.replace("<virtual_user_name>", URLEncoder.encode(virtualName, "utf-8"));
			strUrl=strUrl.replace("<user_name>", URLEncoder.encode(userName, "utf-8"));
			
			HttpPost httpPost = new HttpPost(strUrl);

			HttpResponse response = httpClient.execute(httpPost);

			QplayHighScoreChangeUserXMLHandler handler = new QplayHighScoreChangeUserXMLHandler();
			Xml.parse(response.getEntity().getContent(), Xml.Encoding.UTF_8, handler);

			// Unlike the other calls, a server error here yields false instead of an exception.
			if (handler.getErrorMsg() != null) {
				return false;
			}
			
			// True only when a success element appeared in the reply.
			return handler.isSuccess();

		} catch (Exception exp) {
			if(exp instanceof SAXException){
				throw new Exception("Lỗi server lưu trữ điểm cao!");
			}else{
				throw exp;
			}
		} finally {
			httpClient.getConnectionManager().closeExpiredConnections();
			httpClient.getConnectionManager().shutdown();
		}
	}
}
