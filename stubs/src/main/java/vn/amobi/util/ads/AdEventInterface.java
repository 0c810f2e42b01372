// Stand-in for the Amobi ad SDK, which can't be had here: the listener its banner view reports to.
package vn.amobi.util.ads;

public interface AdEventInterface {

	// The callers never name a code, they only pass it along.
	public enum ErrorCode {
	}

	public void onAdViewLoaded();

	public void onAdViewClose();

	public void onLoadAdError(ErrorCode errorCode);
}
