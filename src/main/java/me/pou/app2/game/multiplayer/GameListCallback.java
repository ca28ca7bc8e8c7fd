/*
 * Callback that receives a string together with a raw list of games.
 */
package me.pou.app2.game.multiplayer;

import java.util.ArrayList;

public interface GameListCallback {
	void onResult(String string, ArrayList games);
}
