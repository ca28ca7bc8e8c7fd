/*
 * A 440 by 100 text button showing its resolved label; a tap plays a sound and requests the list
 * for this game's code and period, and LoadCallback opens the result. label stays package-visible
 * so that view can use it as its title.
 */
package me.pou.app2.game.scores;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;
import me.pou.app2.game.GameState;

public class PeriodButton extends TextBlock {

	private GameState board;
	private String period;
	String label;
	
	public PeriodButton(ListPanel p, GameState board, String period, String label) {
		super(p, 440, 100, p.app.resolveStringName(label), true);
		this.board=board;
		this.period=period;
		this.label=label;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		app.userSession.loadPouList(board.getGameInfo().getCode(), period, new LoadCallback(this));
	}
}
