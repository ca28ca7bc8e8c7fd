/*
 * A text button labelled with the join-game string; tapping it plays a click and replaces the
 * current scene with a SearchScreen for the same game, reusing the button's app, screen, view and
 * list.
 */
package me.pou.app2.game.multiplayer.lobby2;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;

public class JoinGameButton extends TextBlock {
    private NetworkGame game;

    public JoinGameButton(ListPanel panel, NetworkGame game) {
        super(panel, 440, 100, panel.app.getString(R.string.join_game), true);
        this.game = game;
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.view.showScene(new SearchScreen(this.app, this.screen, this.view, this.list, this.game));
    }
}
