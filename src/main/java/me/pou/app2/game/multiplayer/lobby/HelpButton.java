/*
 * A 440 by 100 list entry labelled with the help string. Tapping it plays the click sound and
 * opens an info dialog with the multiplayer tip text.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;

public class HelpButton extends TextBlock
{
    public HelpButton(ListPanel parent)
    {
        super(parent, 440, 100, parent.app.getString(R.string.help), true);
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        app.showInfoDialog("Pou vs Pou", app.getString(R.string.multiplayer_tip));
    }
}
