/*
 * Single no-argument callback; Widget.dispose runs its stored one.
 */
package me.pou.app2.k.ui;

public interface Trigger {

	public void run();
}
