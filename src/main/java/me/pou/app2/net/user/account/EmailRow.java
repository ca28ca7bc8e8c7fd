/*
 * List row that shows the account email with a change button. A tap opens the email dialog, and
 * the chain through EmailEditHandler and EmailEditCallback writes the new value back into this
 * row.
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

public class EmailRow extends Item {

    private TextLabel emailLabel;
    /**
     * Package-private, like account, so EmailEditCallback can replace the shown text and the
     * stored email together.
     */
    TextLabel emailValue;
    private TextBox changeButton;
    private Paint paint;
    AccountInfo account;

    public EmailRow(ListPanel list, AccountInfo account) {
        super(list, 440, 100);

        this.account = account;

        emailLabel = new TextLabel(list.app.resolveStringName("email") + ":", 30,
                0xFFFFFFFF, 6, 0xFF000000,  list.app.font, 230 * unit);
        emailLabel.setPosition(10 * unit, 45 * unit);

        emailValue = new TextLabel(account.email, 25,
                0xFF000000, 2, 0xFFFFFFFF,  list.app.font, 230 * unit);
        // Second line, 30 units below the caption: y is 75 units when the caption is at 45.
        emailValue.setPosition(emailLabel.x, emailLabel.y + 30 * unit);

        changeButton = new TextBox(list.app.getString(R.string.change),
                25, 0xFFFFFF00, list.app.font, 100 * unit);
        // Right-aligned with a 10-unit margin: with width 440, button width 100 and unit 1, x is
        // 330.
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
            app.showEmailUsedDialog(new EmailEditHandler(this), account.email, false);
        }
    }

    @Override
    public void draw(Canvas c) {
        emailLabel.draw(c);
        emailValue.draw(c);
        changeButton.draw(c);

        // Separator drawn with a default Paint along y equal to height, the row's bottom edge.
        c.drawLine(0, height, width, height, paint);
    }
}
