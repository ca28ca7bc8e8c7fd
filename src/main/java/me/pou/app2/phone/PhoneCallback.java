/*
 * Trigger handed to the locked dialog's ActionItem; firing it refreshes the status labels of the
 * phone row that created it.
 */
package me.pou.app2.phone;

import me.pou.app2.dialog.TriggerAction;

class PhoneCallback implements TriggerAction {
    final PhoneButton owner;

    PhoneCallback(PhoneButton owner) {
        this.owner = owner;
    }

    @Override
    public void onTrigger() {
        owner.updateLabels();
    }
}
