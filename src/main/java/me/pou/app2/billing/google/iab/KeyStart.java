package me.pou.app2.billing.google.iab;

/**
 * First part of the store's public key. No key is set in this build.
 */
public class KeyStart {
	public static String get() {
		return "";
	}
}
