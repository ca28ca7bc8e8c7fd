package me.pou.app2.billing.google.util;

/**
 * Base64 text of bytes, standard alphabet, one line.
 */
public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
