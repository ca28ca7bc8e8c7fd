/*
 * First row of the game list. Tapping it plays a click and opens the friend list with a
 * NewGameCallback, which, once given a friend's info, loads the game state and hands it to
 * GameSelectedCallback to open the game.
 */
package me.pou.app2.game.newgame;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.friends.FriendListScreen;

public class NewGameButton extends ImageWithText
{
    GameState game;
    
    public NewGameButton(final ListPanel p, final GameState game) {
        super(p, 440, 100, App.getLocalizedString(R.string.new_game), Assets.loadBitmap("icons/more.png"), true);
        this.game = game;
    }
    
    @Override
    public void onTap(final float x, final float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.view.showScene(new FriendListScreen(this.app, this.screen, this.view, this.list, this.screen.economy, true, new NewGameCallback(this)));
    }
}
