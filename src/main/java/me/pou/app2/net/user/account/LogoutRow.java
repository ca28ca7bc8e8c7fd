/*
 * List row with a logout caption and a button. A tap opens a confirmation dialog that names the
 * account email, and LogoutConfirmListener carries the answer on to a state sync and a session
 * refresh.
 */
package me.pou.app2.net.user.account;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;

public class LogoutRow extends Item {

    private TextLabel label;
    private TextBox button;
    private Paint paint;
    /**
     * Held only so the email can go into the confirmation text.
     */
    private AccountInfo account;

    public LogoutRow(ListPanel list, AccountInfo account) {
        super(list, 440, 100);

        this.account = account;

        label = new TextLabel(list.app.getString(R.string.logout), 30,
                0xFFFFFFFF, 6, 0xFF000000, list.app.font, 200 * unit);
        // The caption sits at y 60 units, lower than the 45 used by rows with a value line,
        // because this row has one line of text.
        label.setPosition(10 * unit, 60 * unit);

        button = new TextBox(App.getLocalizedString(R.string.logout),
                25, 0xFFFF0000, list.app.font, 130 * unit);
        // Right-aligned with a 10-unit margin, computed from the button's own width.
        button.setPosition(width - button.width - 10 * unit, 20 * unit);

        paint = new Paint();
    }

    @Override
    public void update(double dt) {
    }

    @Override
    public void onTap(float x, float y) {
        if (button.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);

            // The message is the info text, then a colon, a line break and the email.
            app.showConfirmDialog(app.getString(R.string.logout_title),
                    app.getString(R.string.logout_info) + ":\n" + account.email,
                    new LogoutConfirmListener(this));
        }
    }

    @Override
    public void draw(Canvas c) {
        label.draw(c);
        button.draw(c);

        c.drawLine(0, height, width, height, paint);
    }
}
