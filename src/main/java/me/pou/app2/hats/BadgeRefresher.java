/*
 * Trigger action that rebuilds a hat card's badge and badge text when fired.
 */
package me.pou.app2.hats;

import me.pou.app2.dialog.TriggerAction;

class BadgeRefresher implements TriggerAction {
    final HatCard card;

    BadgeRefresher(HatCard card) {
        this.card = card;
    }

    @Override
    public void onTrigger() {
        this.card.updateBadge();
    }
}
