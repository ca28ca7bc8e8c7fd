/*
 * Dialog callback that reruns a lipstick card's refreshStatus when triggered.
 */
package me.pou.app2.lipsticks;

import me.pou.app2.dialog.TriggerAction;

class LipstickCardRefresher implements TriggerAction {
    final LipstickCard card;

    LipstickCardRefresher(LipstickCard c) {
        card = c;
    }

    @Override
    public void onTrigger() {
        card.refreshStatus();
    }
}
