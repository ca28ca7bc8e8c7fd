/*
 * List row for the account password, which AccountScreen adds when hasPassword is set. Tapping
 * change opens the password dialog and then calls sendFeedback. It then opens the new-password
 * dialog and calls sendRecovery, and PasswordSendCallback ends the chain.
 */
package me.pou.app2.net.user.account;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;

public class PasswordRow extends Item {

    private TextLabel passwordLabel;
    private TextLabel passwordValue;
    private TextBox changeButton;
    private Paint paint;
    /**
     * Used only for its email, which is passed to the password dialog.
     */
    private AccountInfo account;

    public PasswordRow(ListPanel list, AccountInfo account) {
        super(list, 440, 100);

        this.account = account;

        passwordLabel = new TextLabel(list.app.resolveStringName("password") + ":", 30,
                0xFFFFFFFF, 6, 0xFF000000,  list.app.font, 230 * unit);
        passwordLabel.setPosition(10 * unit, 45 * unit);

        // A fixed mask: the row has no field for the real password.
        passwordValue = new TextLabel("********", 25,
                0xFF000000, 2, 0xFFFFFFFF, list.app.font, 230 * unit);
        passwordValue.setPosition(passwordLabel.x, passwordLabel.y + 30 * unit);

        changeButton = new TextBox(list.app.getString(R.string.change),
                25, 0xFFFFFF00, list.app.font, 100 * unit);
        // Right-aligned 10 units from the edge, using the button's measured width.
        changeButton.setPosition(width - changeButton.width - 10 * unit, 20 * unit);

        paint = new Paint();
    }

    @Override
    public void update(double dt) {
    }

    @Override
    public void onTap(float x, float y) {
        if (changeButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);
            // The first argument is 2 here, whereas LoginTask opens the same dialog with 1.
            app.showPasswordDialog(2,
                    new PasswordEditHandler(this), account.email, false, false);
        }
    }

    @Override
    public void draw(Canvas c) {
        passwordLabel.draw(c);
        passwordValue.draw(c);
        changeButton.draw(c);

        c.drawLine(0, height, width, height, paint);
    }
}
