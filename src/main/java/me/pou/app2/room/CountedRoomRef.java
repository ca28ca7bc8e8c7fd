/*
 * Pairs a weakly held UnlockableItem with a countdown given by the caller; isExpired() decrements
 * before testing, so a count of 2 expires on the second call.
 */
package me.pou.app2.room;

import java.lang.ref.WeakReference;

import me.pou.app2.dialog.UnlockableItem;

public class CountedRoomRef
{
    public int remainingTicks;
    public WeakReference ref;
    
    public CountedRoomRef(final UnlockableItem unlockableItem, final int remainingTicks) {
        this.ref = new WeakReference(unlockableItem);
        this.remainingTicks = remainingTicks;
    }
    
    public boolean isExpired() {
        return --this.remainingTicks <= 0;
    }
}
