/*
 * A trigger action given to the unlock dialog that rebuilds the owning goal card's icon and title
 * when it fires.
 */
package me.pou.app2.playground.goals;

import me.pou.app2.dialog.TriggerAction;

class GoalCallback implements TriggerAction {
    final GoalCard card;

    GoalCallback(GoalCard goalCard) {
        this.card = goalCard;
    }

    @Override
    public void onTrigger() {
        this.card.updateLabels();
    }
}
