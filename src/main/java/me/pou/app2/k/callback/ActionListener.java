/*
 * Serializable single-method callback invoked through a no-argument run.
 */
package me.pou.app2.k.callback;

import java.io.Serializable;

public interface ActionListener extends Serializable {
	public void run();
	
}
