/*
 * Single-method predicate whose accept returns a yes-or-no verdict for one string.
 */
package me.pou.app2.k.callback;

public interface StringFilter {
	
	public boolean accept(String value);

}
