/*
 * When a period's list arrives, opens a LeaderboardView with it, titled by the button's label
 * name; the page number is ignored.
 */
package me.pou.app2.game.scores;

import java.util.ArrayList;

import me.pou.app2.server.PouListCallback;

class LoadCallback implements PouListCallback {

	final PeriodButton button;
	
	LoadCallback(PeriodButton button) {
		this.button=button;
	}
	
	@Override
	public void onPouList(ArrayList list, int page) {
		button.view.showScene(new LeaderboardView(button.app, button.screen, button.view, button.list, button.label, list));		
	}
	
}
