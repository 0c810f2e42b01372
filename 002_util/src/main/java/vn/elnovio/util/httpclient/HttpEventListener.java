/*
 * Callback pair that reports the result of a numbered HTTP request.
 */
package vn.elnovio.util.httpclient;

public interface HttpEventListener {

	void onReceiveSuccess(int requestId, int statusCode, String response);

	void onReceiveFailure(int requestId, int statusCode, String error);
	
}
