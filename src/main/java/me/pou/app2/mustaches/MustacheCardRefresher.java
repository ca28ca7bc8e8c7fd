/*
 * Dialog callback that reruns a mustache card's refreshStatus when triggered.
 */
package me.pou.app2.mustaches;

import me.pou.app2.dialog.TriggerAction;

class MustacheCardRefresher implements TriggerAction {
    final MustacheCard card;

    MustacheCardRefresher(MustacheCard c) {
        card = c;
    }

    @Override
    public void onTrigger() {
        card.refreshStatus();
    }
}
