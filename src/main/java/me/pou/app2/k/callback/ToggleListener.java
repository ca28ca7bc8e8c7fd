/*
 * Single-method callback told the new on or off state through onToggle.
 */
package me.pou.app2.k.callback;

public interface ToggleListener {

	public void onToggle(boolean on);
}
