/*
 * A full-width dialog for an upgrade that is still level-locked. It shows a title, a text carrying
 * the unlock cost, and Wait and Unlock buttons. The back icon and Wait return to the parent scene,
 * or clear the scene when there is no parent. Unlock hands off to Upgrade.buy, with a
 * LockedDialogClose that runs onClose and leaves the dialog once the unlock succeeds. layout must
 * run before draw, because lockedText is only created there.
 */
package me.pou.app2.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.util.Assets;

public class LockedDialog extends Widget {

    private Upgrade upgrade;

    private TextLabel titleLabel;
    private WrappedText lockedText;

    private Sprite backIcon;

    private TextBox waitButton;
    private TextBox unlockButton;

    /**
     * Run by LockedDialogClose after a successful unlock, before the dialog leaves the screen.
     */
    ActionListener onClose;

    public LockedDialog(App app, PetState petState, AppView view, Widget parent, Upgrade upgrade, ActionListener onClose) {
        super(app, petState, view, parent, true);

        this.upgrade = upgrade;
        this.onClose = onClose;

        titleLabel = new TextLabel(app.getResources().getString(R.string.locked), 35, Color.WHITE, 6, Color.RED, app.font, 300 * scale);
        titleLabel.setAlign(Paint.Align.CENTER);

        // The back icon exists only when there is a parent scene to return to; draw and onTouch
        // check it for null.
        if (parent != null) {
            backIcon = new Sprite(Assets.loadBitmap("dialog/back.png"));
        }

        waitButton = new TextBox(App.getLocalizedString(R.string.wait_button), 25, 0xff91fe91, app.font, 210 * scale);
        unlockButton = new TextBox(App.getLocalizedString(R.string.unlock_button), 25, 0xfff9ff52, app.font, 210 * scale);
    }

    /**
     * Swipes, drags and releases are ignored, since this dialog has nothing to page through.
     */
    @Override
    public void setBounds(float left, float top, float orientation, float offset) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void layout() {

        // Landscape uses the whole area below the top bar; centerY is half that band's height,
        // without adding top, so a height of 800 and a top bar of 100 give 350.
        if (view.screenWidth > view.screenHeight) {

            left = 0;
            right = view.screenWidth;
            top = view.topBarHeight;
            bottom = view.screenHeight;

            centerX = (right - left) / 2;
            centerY = (bottom - top) / 2;
        } else {
            // Portrait uses a square band as tall as the screen is wide, centred on the view:
            // 720x1280 gives top 640 - 360 = 280 and bottom 1000.
            centerX = view.centerX;
            centerY = view.centerY;
            left = 0;
            right = view.screenWidth;
            top = centerY - view.centerX;
            bottom = centerY + view.centerX;
        }

        titleLabel.setPosition(centerX, top + 5 * gap);

        // Rebuilt on every layout because its wrap width follows the current bounds; "#" becomes
        // UnlockableItem.limit(), the same amount Upgrade.buy charges.
        lockedText = new WrappedText(app.getResources().getString(R.string.locked_text).replace("#", "" + UnlockableItem.limit()),
                right - left - (margin * 2),
                Layout.Alignment.ALIGN_CENTER,
                35, 0xffffff00, 6, 0xff000000,
                app.font);

        lockedText.setPosition(left + margin, titleLabel.y + (40 * scale));

        if (backIcon != null) {
            backIcon.setPositionImmediate(left + margin, top + gap);
        }

        // Wait sits left of centre and Unlock right of it, each a margin away from centre; Wait's
        // bottom edge is 3 gaps above bottom, and Unlock shares Wait's top.
        waitButton.setPosition(centerX - margin - waitButton.width, bottom - (3 * gap) - waitButton.height);
        unlockButton.setPosition(centerX + margin, waitButton.getTop());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        titleLabel.draw(canvas);
        lockedText.draw(canvas);

        if (backIcon != null) {
            backIcon.drawWithTransform(canvas);
        }
        waitButton.draw(canvas);
        unlockButton.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        boolean flag;

        // The checks run in order, so the back icon wins over an overlapping button; returning
        // true marks the touch as handled.
        if (backIcon != null && backIcon.tryTouch(x, y, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(parent);
            flag = true;
        } else if (waitButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);

            if (parent != null) {
                view.showScene(parent);
            } else {
                view.clearScene();
            }

            flag = true;

        } else if (unlockButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);

            // Success runs LockedDialogClose; a shortfall shows NotEnoughCoinsDialog, which
            // returns to this dialog; if the upgrade is no longer level-locked, buy does nothing.
            upgrade.buy(app, screen, view, this, new LockedDialogClose(this));
            flag = true;
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public void update(double dt) {

    }
}
