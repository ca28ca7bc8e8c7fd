/*
 * A square dialog offers to unlock a locked ActionItem for a fixed number of coins, from
 * UnlockableItem.limit(), or to wait. When the unlock button is pressed, the item's
 * canBuyWithCoins flag and the coin balance decide the outcome. A sufficient balance unlocks
 * through onUnlockPressed, and a shortfall opens NotEnoughCoinsDialog with a LockedDialogListener
 * that checks again after coins are chosen. The message text is built in layout(), so layout must
 * run before draw.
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
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class LockedDialog2 extends Widget {
    private WrappedText messageText;
    /**
     * Package-private because LockedDialogListener reads lockedItem.item to repeat the checks.
     */
    ActionItem lockedItem;
    private TextLabel titleText;
    private TextBox unlockButton;
    private Sprite backButton;
    private TextBox waitButton;

    /**
     * Does nothing unless the item can still be bought with coins. The flag is cleared before
     * spending, so a repeat call charges nothing. The balance is not checked here; both callers
     * check getCoinBalance() >= limit first.
     */
    final void onUnlockPressed() {
        if (lockedItem.item.canBuyWithCoins) {
            lockedItem.item.canBuyWithCoins = false;
            lockedItem.item.unlocked = true;
            lockedItem.trigger();
            screen.coins.spentCoins.add(UnlockableItem.limit());
            if (view != null) {
                view.updateCoinLabel();
            }
            app.musicPlayer.play(Sounds.UNLOCK);
            if (parent != null) {
                view.showScene(parent);
            } else {
                view.clearScene();
            }
        }
    }

    @Override
    public void update(double delta) {

    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        titleText.draw(canvas);
        messageText.draw(canvas);
        if (backButton != null) {
            backButton.drawWithTransform(canvas);
        }
        waitButton.draw(canvas);
        unlockButton.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // Every button branch counts as handled; only a touch outside all buttons returns false.
        boolean handled = true;
        int limit = UnlockableItem.limit();
        // The back button is created only with a parent, so showScene(parent) is not reached with
        // null here.
        if (backButton != null && backButton.tryTouch(x, y, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(parent);
        } else if (waitButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);
            if (parent != null) {
                view.showScene(parent);
            } else {
                view.clearScene();
            }
        } else if (unlockButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);
            // If the item can no longer be bought with coins, the whole scene is cleared rather
            // than returning to the parent.
            if (!lockedItem.item.canBuyWithCoins) {
                view.clearScene();
            } else if (screen.coins.getCoinBalance() >= limit) {
                onUnlockPressed();
            } else {
                // Shortfall example: with a limit of 1999 and a balance of 1500, needCoins is 499.
                int needCoins = limit - screen.coins.getCoinBalance();

                // This dialog is passed as the parent, so backing out of the coins dialog returns
                // here; the listener also keeps this dialog as the widget to show again.
                view.showScene(new NotEnoughCoinsDialog(app, screen, view, this, needCoins, true,
                        new LockedDialogListener(this, this)));
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void layout() {
        centerX = view.screenWidth / 2f;
        centerY = view.screenHeight / 2f;

        // The panel is a square whose side is the smaller screen dimension minus two offsets,
        // centred on screen. For example, a 720x1280 screen with an offset of 20 gives size 340,
        // so left is 20 and right is 700.
        float minDimension = view.screenWidth < view.screenHeight ? view.screenWidth : view.screenHeight;
        float size = (minDimension - offset * 2) / 2f;
        left = centerX - size;
        right = centerX + size;
        top = centerY - size;
        bottom = centerY + size;
        titleText.setPosition(centerX, top + 5 * gap);
        // This is rebuilt on every layout with the limit in place of "#", wrapping to the panel
        // width minus both margins.
        messageText = new WrappedText(app.getResources().getString(R.string.locked_text).replace("#", "" + UnlockableItem.limit()),
                right - left - margin * 2, Layout.Alignment.ALIGN_CENTER,
                35, Color.YELLOW, 6f, Color.BLACK, app.font);
        // Positioned from the title's y so the message follows the title.
        messageText.setPosition(left + margin, titleText.y + 40 * scale);
        if (backButton != null) {
            backButton.setPositionImmediate(left + margin, top + gap);
        }
        // The wait and unlock buttons sit side by side around centerX on one row, three gaps above
        // the panel bottom.
        waitButton.setPosition(centerX - margin - waitButton.width, bottom - 3 * gap - waitButton.height);
        unlockButton.setPosition(centerX + margin, waitButton.getTop());
    }

    /**
     * Both buttons get a fixed width of 210*scale; the back button exists only when a parent is
     * given.
     */
    public LockedDialog2(App app, PetState pet, AppView view, Widget parent, ActionItem item) {
        super(app, pet, view, parent, true);
        lockedItem = item;

        titleText = new TextLabel(app.getResources().getString(R.string.locked), 35f, Color.WHITE, 6f, 0xFFFF0000, app.font, 300 * scale);
        titleText.setAlign(Paint.Align.CENTER);

        if (parent != null) {
            backButton = new Sprite(Assets.loadBitmap("dialog/back.png"));
        }
        waitButton = new TextBox(App.getLocalizedString(R.string.wait_button), 25, 0xFF91FE91, app.font, 210 * scale);
        unlockButton = new TextBox(App.getLocalizedString(R.string.unlock_button), 25, 0xFFF9FF52, app.font, 210 * scale);
    }
}
