/*
 * Settings row that flips the app-wide disableNotifications flag on each tap. It shows the off
 * icon while notifications are disabled and the on icon otherwise.
 */
package me.pou.app2.settings;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class NotificationsToggle extends ImageWithText {
    public NotificationsToggle(ListPanel list) {
        super(list, 440, 100, App.getLocalizedString(R.string.notifications), null, true);
        updateIcon();
    }

    private void updateIcon() {
        setImage(Assets.loadBitmap("icons/dialog/o" + (this.app.disableNotifications ? "ff" : "n") + ".png"));
    }

    @Override
    public void onTap(float x, float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.app.disableNotifications = !this.app.disableNotifications;
        // Refreshed after the flip so the icon matches the new value.
        updateIcon();
    }
}
