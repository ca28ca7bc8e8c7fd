/*
 * A trigger action given to the unlock dialog that rebuilds the owning floater card's icon and
 * title when it fires.
 */
package me.pou.app2.playground.floaters;

import me.pou.app2.dialog.TriggerAction;

class FloaterCallback implements TriggerAction {
    final FloaterCard card;

    FloaterCallback(FloaterCard floaterCard) {
        this.card = floaterCard;
    }

    @Override
    public void onTrigger() {
        this.card.updateLabels();
    }
}
