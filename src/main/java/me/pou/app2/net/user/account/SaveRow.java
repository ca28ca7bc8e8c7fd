/*
 * List row that saves the game. A tap disables the button and syncs the state with
 * userState.clean, and SaveDoneCallback relabels the button when the sync calls back.
 */
package me.pou.app2.net.user.account;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;

public class SaveRow extends Item {

    private TextLabel saveLabel;
    /**
     * Package-private so SaveDoneCallback can relabel it, disable it and move it.
     */
    TextBox saveButton;
    private Paint paint;

    public SaveRow(ListPanel list) {
        super(list, 440, 100);

        saveLabel = new TextLabel(list.app.getString(R.string.save_game), 30,
                0xFFFFFFFF, 6, 0xFF000000, list.app.font, 220 * unit);
        saveLabel.setPosition(10 * unit, 60 * unit);

        saveButton = new TextBox(App.getLocalizedString(R.string.save),
                25, 0xFF00FF00, list.app.font, 110 * unit);
        saveButton.setPosition(width - saveButton.width - 10 * unit, 20 * unit);

        paint = new Paint();
    }

    @Override
    public void update(double dt) {
    }

    @Override
    public void onTap(float x, float y) {
        if (saveButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);

            // Disabled before syncState is called, and SaveDoneCallback keeps it disabled
            // afterwards.
            saveButton.disable();
            // The same call as logout except for the fourth argument, which is false here and true
            // in LogoutConfirmListener.
            app.syncState(true, app.userState.clean, false, false, new SaveDoneCallback(this));
        }
    }

    @Override
    public void draw(Canvas c) {
        saveLabel.draw(c);
        saveButton.draw(c);

        c.drawLine(0, height, width, height, paint);
    }
}
