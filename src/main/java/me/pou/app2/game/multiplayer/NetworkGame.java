/*
 * Base request for a networked game: it holds the game state and the game info taken from it, an
 * optional password and a display name, and uses the game info's song id as its request key.
 */
package me.pou.app2.game.multiplayer;

import me.pou.app2.App;
import me.pou.app2.game.GameInfo;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.session.BaseRequest;

public abstract class NetworkGame extends BaseRequest {
	public GameState info;
	public GameInfo gameInfo;
	public String password;
	public String displayName;

	public NetworkGame(App cx, PetState pet, GameState info){
		super(cx, pet);
		this.info = info;
		this.gameInfo = info.getGameInfo();
	}
	
	@Override
	public String getKey(){
		return gameInfo.getSongId();
	}

	public int getLocalPlayerCount(){
		return 1;
	}

	public int getMinPlayers() {
		return 2;
	}
	
	public int getMaxPlayers() {
		return 2;
	}
	
	public void generateName() {
		// Appends a random number from 1 to 999: Math.random()*999 lies in [0, 999), adding 1 and
		// truncating gives 1 through 999.
		displayName = gameInfo.getDisplayName() + " " + (int)(1 + Math.random()*999);
	}
}
