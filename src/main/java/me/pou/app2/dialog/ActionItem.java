/*
 * Pairs an UnlockableItem with a TriggerAction; trigger() runs that action's onTrigger.
 */
package me.pou.app2.dialog;

public class ActionItem {

    public UnlockableItem item;
    private TriggerAction action;

    public ActionItem(UnlockableItem item, TriggerAction action) {
        this.item = item;
        this.action = action;
    }

    public void trigger() {
        action.onTrigger();
    }
}
