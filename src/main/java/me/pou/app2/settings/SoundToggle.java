/*
 * Settings row that switches sound on and off through musicPlayer's volume. Exactly 0 counts as
 * off, the choice is recorded in muteSound, and the row shows the matching on or off icon.
 */
package me.pou.app2.settings;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class SoundToggle extends ImageWithText {
    public SoundToggle(ListPanel list) {
        super(list, 440, 100, App.getLocalizedString(R.string.sound), null, true);
        updateIcon();
    }

    private void updateIcon() {
        String fileName = "o" + (this.app.musicPlayer.volume == 0.0F ? "ff" : "n") + ".png";
        setImage(Assets.loadBitmap("icons/dialog/" + fileName));
    }

    @Override
    public void onTap(float gx, float gy) {
        if (this.app.musicPlayer.volume == 0.0F) {
            this.app.musicPlayer.setVolume(1.0F);
            this.app.muteSound = false;
            // The click plays only when sound is being turned on, after the volume is set back to
            // 1.
            this.app.musicPlayer.play(Sounds.CLICK);
        } else {
            this.app.musicPlayer.setVolume(0.0F);
            this.app.muteSound = true;
        }
        // Refreshed last so the icon reads the new volume.
        updateIcon();
    }
}
