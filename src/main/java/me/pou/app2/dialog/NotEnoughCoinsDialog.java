/*
 * A dialog tells the player how many coins are missing and offers two ways to get them: a game
 * list or a coin shop. Both screens receive this dialog as their parent, and the coin shop also
 * receives the CoinSelectListener given by the caller, which decides what happens after a coin
 * option is chosen. The unlockMode flag only chooses which message string is shown. layout()
 * builds the message, so it must run before draw.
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
import me.pou.app2.shop.coins.CoinSelectListener;
import me.pou.app2.shop.coins.CoinShopScreen;
import me.pou.app2.game.GameListScreen;

public class NotEnoughCoinsDialog extends Widget {
    private WrappedText messageText;
    /**
     * Put in place of "#" in the message, for example 499 when 1999 are needed and 1500 are held.
     */
    private int coinsNeeded;
    private TextLabel titleText;
    /**
     * Not called here; it is handed on to CoinShopScreen.
     */
    private CoinSelectListener listener;
    private Sprite backButton;
    private TextBox playGamesButton;
    private TextBox getCoinsButton;
    private boolean unlockMode;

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
        playGamesButton.draw(canvas);
        getCoinsButton.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        boolean handled = false;
        // Checking parent guards backButton, which exists only when a parent was given.
        if (parent != null && backButton.tryTouch(x, y, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(parent);
            handled = true;
        } else if (playGamesButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);
            // Passing this as the parent lets the game list and the coin shop return to this
            // dialog.
            view.showScene(new GameListScreen(app, screen, view, this));
            handled = true;
        } else if (getCoinsButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(new CoinShopScreen(app, screen, view, this, listener));
            handled = true;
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
    public void invalidate() {
        // The redraw flag is read before super.invalidate(), so the dialog sound depends on the
        // flag's value from before this call.
        if (!redraw) {
            app.musicPlayer.play(Sounds.DIALOG);
        }
        super.invalidate();
    }

    @Override
    public void layout() {
        // In landscape the panel fills the screen below the top bar. In portrait it spans the full
        // width and is as tall as the screen is wide, centred on view.centerY; at width 720, top
        // is centerY - 360 and bottom is centerY + 360.
        if (view.screenWidth > view.screenHeight) {
            left = 0;
            right = view.screenWidth;

            top = view.topBarHeight;
            bottom = view.screenHeight;

            // The centres here are half the panel's width and height, measured from zero rather
            // than from top.
            centerX = (right - left) / 2f;
            centerY = (bottom - top) / 2f;
        } else {
            centerX = view.centerX;
            centerY = view.centerY;
            left = 0;
            right = view.screenWidth;

            top = centerY - view.centerX;
            bottom = centerY + view.centerX;
        }
        titleText.setPosition(centerX, top + 5 * gap);
        // The message is the coins-needed line with the count inserted, a blank line, then the
        // text about collecting coins.
        messageText = new WrappedText(app.getResources().getString(unlockMode ?
                R.string.coins_to_unlock : R.string.coins_to_buy).replace("#", "" + coinsNeeded) +
                "\n\n" +
                app.getResources().getString(R.string.coins_collect_buy),
                right - left - margin * 2, Layout.Alignment.ALIGN_CENTER,
                35, Color.YELLOW, 6f, Color.BLACK, app.font);
        messageText.setPosition(left + margin, titleText.y + 40 * scale);
        if (backButton != null) {
            backButton.setPositionImmediate(left + margin, top + gap);
        }
        // The two buttons share one row around centerX, three gaps above the panel bottom.
        playGamesButton.setPosition(centerX - margin - playGamesButton.width, bottom - 3 * gap - playGamesButton.height);
        getCoinsButton.setPosition(centerX + margin, playGamesButton.getTop());
    }

    public NotEnoughCoinsDialog(App app, PetState pet, AppView view, Widget parent, int coinsNeeded, boolean unlockMode, CoinSelectListener listener) {
        super(app, pet, view, parent, true);
        this.coinsNeeded = coinsNeeded;
        this.listener = listener;
        this.unlockMode = unlockMode;

        titleText = new TextLabel(app.getResources().getString(R.string.not_enough_coins), 35f, Color.WHITE, 6f, 0xFFFF0000, app.font, 300 * scale);
        titleText.setAlign(Paint.Align.CENTER);

        if (parent != null) {
            backButton = new Sprite(Assets.loadBitmap("dialog/back.png"));
        }
        playGamesButton = new TextBox(App.getLocalizedString(R.string.play_games), 25, 0xFF91FE91, app.font, 210 * scale);
        getCoinsButton = new TextBox(App.getLocalizedString(R.string.get_coins), 25, 0xFFF9FF52, app.font, 210 * scale);
    }
}
