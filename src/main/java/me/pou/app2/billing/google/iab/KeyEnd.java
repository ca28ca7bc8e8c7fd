package me.pou.app2.billing.google.iab;

/**
 * Last part of the store's public key. No key is set in this build.
 */
public class KeyEnd {
	public static String get() {
		return "";
	}
}
