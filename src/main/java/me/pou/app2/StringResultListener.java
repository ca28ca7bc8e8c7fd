package me.pou.app2;

/**
 * Callback that receives one String result.
 */
public interface StringResultListener {
	void onResult(String val);
}
