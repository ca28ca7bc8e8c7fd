/*
 * Settings row that switches music on and off. A soundPlayer volume of exactly 0 counts as off,
 * the choice is recorded in muteMusic, and the row shows the matching icon from icons/dialog.
 */
package me.pou.app2.settings;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class MusicToggle extends ImageWithText {
    public MusicToggle(ListPanel list) {
        super(list, 440, 100, App.getLocalizedString(R.string.music), null, true);
        updateIcon();
    }

    private void updateIcon() {
        // Builds off.png when the volume is 0 and on.png otherwise.
        String fileName = "o" + (this.app.soundPlayer.volume == 0.0F ? "ff" : "n") + ".png";
        setImage(Assets.loadBitmap("icons/dialog/" + fileName));
    }

    @Override
    public void onTap(float gx, float gy) {
        if (this.app.soundPlayer.volume == 0.0F) {
            this.app.soundPlayer.setVolume(1.0F);
            this.app.muteMusic = false;
            this.app.musicPlayer.play(Sounds.MUSIC_ON);
        } else {
            this.app.soundPlayer.setVolume(0.0F);
            this.app.muteMusic = true;
        }
        // Refreshed after the volume change so the icon shows the new state.
        updateIcon();
    }
}
