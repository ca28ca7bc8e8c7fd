/*
 * Keeps CountedRef entries in a circular list with one selected entry, current, that moves forward
 * or back and wraps at the ends. add() and addEntry() refuse an entry whose reference field is
 * null, and the first accepted entry becomes current. tickEntry() counts an entry down and removes
 * it once it expires, handing the selection on first. clear() empties the list and the selection
 * together.
 */
package me.pou.app2.room;

import java.util.ArrayList;

import me.pou.app2.dialog.CounterUpgrade;

public class RefSelectList extends ArrayList {
    public CountedRef current;
    
    public final void selectNext() {
        this.current = this.nextAfter(this.current);
    }
    
    /**
     * Scans every entry and keeps the last one whose CounterUpgrade code matches; with no match
     * the selection is unchanged.
     */
    public final void selectByViewId(final int viewId) {
        for (final Object next : this) {
            if (((CounterUpgrade)((CountedRef)next).ref.get()).getCode() == viewId) {
                this.current = (CountedRef)next;
            }
        }
    }
    
    /**
     * Checks only the WeakReference field for null, not the object it refers to.
     */
    public boolean addEntry(final CountedRef countedRef) {
        boolean add;
        if (countedRef.ref == null) {
            add = false;
        }
        else {
            super.add(countedRef);
            if (this.current == null) {
                this.current = countedRef;
            }
            add = true;
        }
        return add;
    }
    
    /**
     * Sends ArrayList.add through addEntry, so the null check and the first-selection rule apply
     * to it too.
     */
    @Override
    public boolean add(final Object o) {
        return this.addEntry((CountedRef)o);
    }
    
    /**
     * Wraps from the last index to the first, e.g. index 2 of size 3 gives index 0. An entry not
     * in the list gives indexOf -1 and so yields the first entry; an empty list gives null.
     */
    public CountedRef nextAfter(final CountedRef countedRef) {
        final int index = this.indexOf(countedRef);
        final int size = this.size();
        CountedRef countedRef2;
        if (size > 0) {
            if (index + 1 == size) {
                countedRef2 = (CountedRef)this.get(0);
            }
            else {
                countedRef2 = (CountedRef)this.get(index + 1);
            }
        }
        else {
            countedRef2 = null;
        }
        return countedRef2;
    }
    
    public final void selectPrevious() {
        this.current = this.previousBefore(this.current);
    }
    
    /**
     * Wraps from the first entry to the last; an absent entry gives index -2 and also yields the
     * last one.
     */
    public final CountedRef previousBefore(final CountedRef countedRef) {
        final int index = this.indexOf(countedRef);
        final int size = this.size();
        CountedRef countedRef2;
        if (size > 0) {
            if (index - 1 < 0) {
                countedRef2 = (CountedRef)this.get(size - 1);
            }
            else {
                countedRef2 = (CountedRef)this.get(index - 1);
            }
        }
        else {
            countedRef2 = null;
        }
        return countedRef2;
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
     * Counts the entry down once; e.g. with remainingTicks 2 it survives one call and is removed
     * on the second.
     */
    public final boolean tickEntry(final CountedRef countedRef) {
        final boolean expired = countedRef.isExpired();
        if (expired) {
            this.removeEntry(countedRef);
        }
        return expired;
    }
    
    /**
     * When the current entry is removed, the selection first moves to the following entry,
     * wrapping if needed; a sole entry leaves no selection.
     */
    public final void removeEntry(final CountedRef countedRef) {
        if (countedRef == this.current) {
            if (this.size() == 1) {
                this.current = null;
            }
            else {
                this.selectNext();
            }
        }
        this.remove(countedRef);
    }
}
