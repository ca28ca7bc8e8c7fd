/*
 * Dialog for choosing among available scenes. It previews each scene on the outside view when that
 * scene's name is requested, and puts the current scene back when it closes.
 */
package me.pou.app2.scene;

import me.pou.app2.App;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class SceneSelector extends ItemDialog {
	public SceneSelector(App a, PetState petState, OutsideView view, Widget parent, Scene scene) {
		super(a, petState, view, parent, scene, false);
	}

	@Override
	protected String getItemName(UnlockableItem unlockableItem) {
		// Asking for a name also shows that scene, so browsing through the dialog previews each
		// one.
		Scene scene = (Scene) unlockableItem;
		((OutsideView) view).setScene(scene);
		return scene.getLabel(app);
	}

	@Override
	protected void notifyChange(UnlockableItem unlockableItem, boolean close) {
		// Only a real change sets currentScene and flags the screen as changed, so picking the
		// same scene again does not mark it.
		if (screen.scenes.currentScene != (Scene) unlockableItem) {
			screen.scenes.currentScene = (Scene) unlockableItem;
			screen.changed = true;
		}
		((OutsideView) view).player.refresh();

		super.notifyChange(unlockableItem, close);
	}

	/**
	 * Closing returns the view to the current scene, which undoes any preview that was not chosen.
	 */
	@Override
	public void dispose() {
		((OutsideView) view).setScene(screen.scenes.currentScene);
		super.dispose();
	}
}
