/*
 * An action with no arguments that ActionItem.trigger runs through onTrigger.
 */
package me.pou.app2.dialog;

public interface TriggerAction {

    public void onTrigger();
}
