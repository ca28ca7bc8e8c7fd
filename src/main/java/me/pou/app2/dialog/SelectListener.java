/*
 * A single-method callback that hands the selected UnlockableItem to onSelect.
 */
package me.pou.app2.dialog;

public interface SelectListener {

    public void onSelect(UnlockableItem value);

}
