/*
 * Button that starts a new hosted game: a tap plays a click, gives the game a fresh display name,
 * sends the first request to obtain the local player, then opens a lobby with that player as host
 * and an empty guest list.
 */
package me.pou.app2.game.multiplayer.lobby;

import java.util.ArrayList;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.session.SessionManager;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;

public class CreateGameButton extends TextBlock {
	private NetworkGame game;

	public CreateGameButton(ListPanel parent, NetworkGame game) {
		super(parent, 440, 100, parent.app.getString(R.string.create_game), true);
		this.game = game;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// Must run before the lobby is built, since the lobby uses game.displayName as its title.
		game.generateName();
		NetworkPlayer self = (NetworkPlayer) game.send(0, SessionManager.getPlayerName(), game.buildPayload(), true);
		view.showScene(new LobbyScreen(app, screen, view, list, game, self, new ArrayList()));
	}
}
