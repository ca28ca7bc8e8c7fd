/*
 * Trigger handed to the unlock dialog. When fired, it recomputes the status icon and text of the
 * row that owns it.
 */
package me.pou.app2.scene;

import me.pou.app2.dialog.TriggerAction;

class SceneRefreshCallback implements TriggerAction {
	final SceneItem owner;

	SceneRefreshCallback(SceneItem si) {
		owner = si;
	}

	@Override
	public void onTrigger() {
		owner.refreshLabel();
	}
}
