/*
 * A single-method callback that hands an UnlockableItem to onActivate.
 */
package me.pou.app2.dialog;

public interface ActivateListener {

    public void onActivate(UnlockableItem value);

}
