package me.pou.app2;

/**
 * Callback that receives one int result.
 */
public interface IntResultListener {
	void onResult(int val);
}
