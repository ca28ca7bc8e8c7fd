/*
 * List row that shows the account nickname with a change button. A tap opens the nickname dialog
 * with account.name, and NicknameEditHandler and then NicknameEditCallback write the accepted name
 * back into the row.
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

public class NicknameRow extends Item {

    private TextLabel nicknameLabel;
    /**
     * Package-private, like account, so NicknameEditCallback can update the label and the stored
     * name in one step.
     */
    TextLabel nicknameValue;
    private TextBox changeButton;
    private Paint paint;
    AccountInfo account;

    public NicknameRow(ListPanel list, AccountInfo account) {
        super(list, 440, 100);

        this.account = account;

        nicknameLabel = new TextLabel(list.app.resolveStringName("nickname") + ":", 30,
                0xFFFFFFFF, 6, 0xFF000000,  list.app.font, 230 * unit);
        nicknameLabel.setPosition(10 * unit, 45 * unit);

        nicknameValue = new TextLabel(account.name, 25,
                0xFF000000, 2, 0xFFFFFFFF,  list.app.font, 230 * unit);
        // Second line, 30 units below the caption: y is 75 units when the caption is at 45.
        nicknameValue.setPosition(nicknameLabel.x, nicknameLabel.y + 30 * unit);

        changeButton = new TextBox(list.app.getString(R.string.change),
                25, 0xFFFFFF00, list.app.font, 100 * unit);
        // The x comes from the button's own width, so whatever the label's length, the button's
        // right edge stays 10 units from the row edge.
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
            app.showNicknameDialog(new NicknameEditHandler(this), account.name, false, false);
        }
    }

    @Override
    public void draw(Canvas c) {
        nicknameLabel.draw(c);
        nicknameValue.draw(c);
        changeButton.draw(c);

        // Separator along y equal to height, the row's bottom edge.
        c.drawLine(0, height, width, height, paint);
    }
}
