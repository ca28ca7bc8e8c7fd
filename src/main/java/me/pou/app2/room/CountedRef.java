/*
 * Pairs a weakly held CounterUpgrade with a countdown seeded from its netCounter(); isExpired()
 * decrements it and reports reaching zero or below.
 */
package me.pou.app2.room;

import java.lang.ref.WeakReference;

import me.pou.app2.dialog.CounterUpgrade;

public class CountedRef {
	public int remainingTicks;
	public WeakReference ref;

	public CountedRef(CounterUpgrade ref) {
		this.ref = new WeakReference(ref);
		this.remainingTicks = ref.netCounter();
	}

	public boolean isExpired() {
		return --remainingTicks <= 0;
	}
}
