/*
 * Bridges the dialog trigger callback to a roof item view, re-running its refresh so its badge and
 * caption update.
 */
package me.pou.app2.house.roof;

import me.pou.app2.dialog.TriggerAction;

class RefreshListener implements TriggerAction {
    final RoofItemView view;

    RefreshListener(RoofItemView view) {
        this.view = view;
    }

    @Override
    public void onTrigger() {
        view.refresh();
    }
}
