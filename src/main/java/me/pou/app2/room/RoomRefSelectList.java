/*
 * Keeps CountedRoomRef entries in a circular list with one selected entry, current, which
 * selectNext and selectPrevious move with wrap-around at both ends. Entries enter through add() or
 * addEntry(): an entry whose reference field is null is refused, and the first accepted entry
 * becomes current. tickEntry() counts an entry down and removes it once its ticks run out, moving
 * the selection off it first. clear() resets the list and the selection together.
 */
package me.pou.app2.room;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.dialog.UnlockableItem;

public class RoomRefSelectList extends ArrayList
{
    public CountedRoomRef current;
    
    public final void selectNext() {
        this.current = this.nextAfter(this.current);
    }
    
    /**
     * Visits every entry and keeps the last one whose item's itemId matches; without a match
     * current stays as it was.
     */
    public final void selectByViewId(final int itemId) {
        for (final CountedRoomRef current : (Iterable<CountedRoomRef>) this) {
            if (((UnlockableItem)current.ref.get()).itemId == itemId) {
                this.current = current;
            }
        }
    }
    
    /**
     * Only the WeakReference field is tested for null, not the item it refers to.
     */
    public boolean addEntry(final CountedRoomRef current) {
        boolean add;
        if (current.ref == null) {
            add = false;
        }
        else {
            super.add(current);
            if (this.current == null) {
                this.current = current;
            }
            add = true;
        }
        return add;
    }
    
    /**
     * Sends plain ArrayList.add through addEntry, so its rules hold for both ways of adding.
     */
    @Override
    public boolean add(final Object o) {
        return this.addEntry((CountedRoomRef)o);
    }
    
    /**
     * Unlike selectByViewId, this stops at the first entry whose itemId matches and returns null
     * when none does, leaving current untouched.
     */
    public final CountedRoomRef findByViewId(final int n) {
        CountedRoomRef countedRoomRef = null;
        final Iterator<CountedRoomRef> iterator = this.iterator();
        while (iterator.hasNext()) {
            final CountedRoomRef countedRoomRef2 = iterator.next();
            if (((UnlockableItem)countedRoomRef2.ref.get()).itemId == n) {
                countedRoomRef = countedRoomRef2;
                break;
            }
        }
        return countedRoomRef;
    }
    
    /**
     * Wraps from the last index to 0, e.g. index 3 of size 4 gives index 0. An entry missing from
     * the list gives indexOf -1 and so yields the first entry; an empty list gives null.
     */
    public CountedRoomRef nextAfter(final CountedRoomRef countedRoomRef) {
        final int index = this.indexOf(countedRoomRef);
        final int size = this.size();
        CountedRoomRef countedRoomRef2;
        if (size > 0) {
            if (index + 1 == size) {
                countedRoomRef2 = (CountedRoomRef)this.get(0);
            }
            else {
                countedRoomRef2 = (CountedRoomRef)this.get(index + 1);
            }
        }
        else {
            countedRoomRef2 = null;
        }
        return countedRoomRef2;
    }
    
    public final void selectPrevious() {
        this.current = this.previousBefore(this.current);
    }
    
    /**
     * Wraps from index 0 to the last entry; a missing entry gives index -2, which also yields the
     * last entry.
     */
    public final CountedRoomRef previousBefore(final CountedRoomRef countedRoomRef) {
        final int index = this.indexOf(countedRoomRef);
        final int size = this.size();
        CountedRoomRef countedRoomRef2;
        if (size > 0) {
            if (index - 1 < 0) {
                countedRoomRef2 = (CountedRoomRef)this.get(size - 1);
            }
            else {
                countedRoomRef2 = (CountedRoomRef)this.get(index - 1);
            }
        }
        else {
            countedRoomRef2 = null;
        }
        return countedRoomRef2;
    }
    
    public final boolean tickCurrent() {
        return this.tickEntry(this.current);
    }
    
    @Override
    public final void clear() {
        super.clear();
        this.current = null;
    }
    
    /**
     * Decrements once and removes the entry on expiry; e.g. remainingTicks 3 survives two calls
     * and is removed on the third.
     */
    public final boolean tickEntry(final CountedRoomRef countedRoomRef) {
        final boolean expired = countedRoomRef.isExpired();
        if (expired) {
            this.removeEntry(countedRoomRef);
        }
        return expired;
    }
    
    /**
     * If the entry is current, the selection moves to the next entry, wrapping if needed, before
     * the removal; removing the only entry clears the selection.
     */
    public final void removeEntry(final CountedRoomRef countedRoomRef) {
        if (countedRoomRef == this.current) {
            if (this.size() == 1) {
                this.current = null;
            }
            else {
                this.selectNext();
            }
        }
        this.remove(countedRoomRef);
    }
}
