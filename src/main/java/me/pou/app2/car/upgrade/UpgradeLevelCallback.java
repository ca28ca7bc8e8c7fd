/*
 * Coin-selection listener for the not-enough-coins dialog. Whatever value is picked, it shows
 * parent again, which UpgradeBuyCallback sets to its own parent widget.
 */
package me.pou.app2.car.upgrade;

import me.pou.app2.shop.coins.CoinSelectListener;
import me.pou.app2.k.ui.Widget;

class UpgradeLevelCallback implements CoinSelectListener {

	final UpgradeBuyCallback owner;
	private final Widget parent;
	
	UpgradeLevelCallback(UpgradeBuyCallback owner, Widget parent) {
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public void onSelect(int value) {
		owner.view.view.showScene(parent);
	}

}
