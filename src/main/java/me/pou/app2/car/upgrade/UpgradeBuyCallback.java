/*
 * Confirm-dialog listener that charges for the next upgrade level. On a confirmed toggle it either
 * spends the coins, steps the level up and refreshes the page, or opens the not-enough-coins
 * dialog.
 */
package me.pou.app2.car.upgrade;

import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.NotEnoughCoinsDialog;
import me.pou.app2.k.callback.ToggleListener;
import me.pou.app2.k.ui.Widget;

class UpgradeBuyCallback implements ToggleListener {

	final UpgradeView view;
	/**
	 * Coin amount to charge; UpgradeView passes the next level's cost here.
	 */
	private final int level;
	private final Widget parent;

	UpgradeBuyCallback(UpgradeView view, int level, Widget parent) {
		this.view = view;
		this.level = level;
		this.parent = parent;
	}

	@Override
	public void onToggle(boolean check) {
		if (check) {
			int coins = view.screen.coins.getCoinBalance();
			if (coins >= level) {
				view.screen.coins.spentCoins.add(level);
				view.view.updateCoinLabel();
				int newLevel = view.getLevel() + 1;
				view.setLevel(newLevel);
				// Experience is ten per level reached, so buying level 3 adds 30.
				view.screen.addExperience(newLevel * 10, view.view);
				view.app.musicPlayer.play(Sounds.UPGRADE);
				view.refreshLevel();
			} else {
				// The dialog is given the shortfall: a cost of 500 with 320 coins asks for 180.
				view.view.showScene(new NotEnoughCoinsDialog(view.app, view.screen, view.view, parent, level - coins, false, new UpgradeLevelCallback(this, parent)));
			}
		}
	}

}
