/*
 * Supplies the fixed catalogue of games as the root items of an item tree: one GameInfo for each
 * code from 1 to 29, no child nodes, and one fixed name.
 */
package me.pou.app2.game;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.shop.ItemTree;

public class GameList extends ItemTree {

	public GameList() {
		super(9);
	}

	@Override
	public ArrayList getRootItems() {
		// Builds a new list of new GameInfo objects on every call. Its order is the tiebreak
		// GameListScreen uses after the star bonus and the play stamp, so earlier entries sort
		// higher.
		ArrayList games = new ArrayList();
		games.add(new GameInfo(2));
		games.add(new GameInfo(20));
		games.add(new GameInfo(19));
		
		games.add(new GameInfo(25));
		games.add(new GameInfo(4));
		games.add(new GameInfo(11));
		games.add(new GameInfo(12));
		
		games.add(new GameInfo(21));
		games.add(new GameInfo(17));
		games.add(new GameInfo(22));
		games.add(new GameInfo(24));
		
		games.add(new GameInfo(23));
		games.add(new GameInfo(5));
		games.add(new GameInfo(7));
		games.add(new GameInfo(29));
		
		games.add(new GameInfo(27));
		games.add(new GameInfo(3));
		games.add(new GameInfo(16));
		games.add(new GameInfo(26));
		
		games.add(new GameInfo(15));
		games.add(new GameInfo(18));
		
		games.add(new GameInfo(10));
		games.add(new GameInfo(13));
		games.add(new GameInfo(1));
		games.add(new GameInfo(14));
		
		games.add(new GameInfo(6));
		games.add(new GameInfo(28));
		
		games.add(new GameInfo(8));
		games.add(new GameInfo(9));
		
		return games;
	}

	@Override
	public ArrayList getRootNodes() {
		// The games have no nodes, so both node lookups return null.
		return null;
	}

	@Override
	public ItemCollection getNode(int id) {
		return null;
	}

	@Override
	public String getNameFor(int capacity, int level) {
		return getName();
	}

	@Override
	public String getName() {
		return "games";
	}

}
