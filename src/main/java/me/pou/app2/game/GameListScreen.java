/*
 * Builds the rows of the game list. It pairs each catalogue game with its saved state, sorts the
 * pairs by a packed integer key, and starts a background thread that loads icons before the rows
 * are returned.
 */
package me.pou.app2.game;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class GameListScreen extends ListPanel {

	public GameListScreen(App app, PetState screen, AppView view, Widget parent) {
		super(app, screen, view, parent, true, app.getString(me.pou.app2.R.string.select_game));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		ArrayList games = screen.food.context.getRootItems();
		SparseArray gameStates = new SparseArray();
		ArrayList scores = new ArrayList();
		int num = games.size();
		for (int j = 0; j < num; j++) {
			GameInfo gameInfo = ((GameInfo) games.get(j));
			GameState gameState = ((GameState) screen.food.findOrCreateItem(gameInfo));
			int starBonus = 0;
			if (gameInfo.isStarGame() && gameState.plays.get() == 0) {
				starBonus = 10000000;
			}
			// sort key: unplayed star game first, then most recently played, then list order; the last two digits hold the game id
			scores.add(starBonus + gameState.pouOwned * 10000 + (num - j) * 100 + gameInfo.getCode());
		    gameStates.put(gameInfo.getCode(), gameState);
		}
		// Sorting ascending and then reversing puts the largest key first. With 29 games, code 2
		// at index 0 with stamp 3 gives 30000 + 2900 + 2 = 32902, and 32902 % 100 gives back 2.
		// Decoding this way only works while every code is below 100.
		Collections.sort(scores);
		Collections.reverse(scores);
		int size = scores.size();
		for (int j = 0; j < size; j++) {
			GameState state = (GameState) gameStates.get(((Integer)scores.get(j)) % 100);
			items.add(new GameEntry(this, state));
		}
		IconLoadThread thread = new IconLoadThread(this, items);
		thread.start();
		return items;
	}

}
