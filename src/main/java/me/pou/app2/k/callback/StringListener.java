/*
 * Single-method callback that receives a piece of text through onText.
 */
package me.pou.app2.k.callback;

public interface StringListener {

	public void onText(String text);
}
