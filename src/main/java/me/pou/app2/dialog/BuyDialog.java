/*
 * A confirmation dialog asks whether to buy an Upgrade for its cost, with "no" and "buy" buttons
 * and, when opened from another widget, a back button. The constructor builds the title and
 * buttons. layout() sizes a full-width panel centred below the top bar and creates the cost
 * message, so layout must run before draw. Touches go to the back, no and buy buttons in that
 * order. A purchase is handed to the upgrade's purchaseByCost together with the parent and
 * listener the dialog was built with.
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
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class BuyDialog extends Widget {
    /**
     * Created in layout() rather than the constructor, because its wrap width and the cost text
     * depend on the screen; draw() needs it to exist.
     */
    private WrappedText coinsLabel;
    private Upgrade upgrade;
    /**
     * Not called here; it is passed through to Upgrade.purchaseByCost when the buy button is
     * pressed.
     */
    private ActionListener callback;
    private TextLabel titleText;
    private TextBox buyButton;
    /**
     * Stays null when the dialog has no parent widget, so every use is null-checked.
     */
    private Sprite backButton;
    private TextBox noButton;

    @Override
    public void update(double delta) {

    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {

    }

    @Override
    public void draw(Canvas canvas) {
        // The superclass draws first, so the title, message and buttons are painted on top of it.
        super.draw(canvas);
        titleText.draw(canvas);
        coinsLabel.draw(canvas);
        if (backButton != null) {
            backButton.drawWithTransform(canvas);
        }
        noButton.draw(canvas);
        buyButton.draw(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // Only one button can react per touch, checked as back, then no, then buy; a touch outside
        // all three returns false.
        boolean handled = false;
        // The back button exists only when there is a parent, so showScene(parent) here never
        // receives null.
        if (backButton != null && backButton.tryTouch(x, y, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(parent);
            handled = true;
        } else if (noButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);
            // Without a parent there is no scene to return to, so the dialog clears the scene
            // instead.
            if (parent != null) {
                view.showScene(parent);
            } else {
                view.clearScene();
            }
            handled = true;
        } else if (buyButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);
            upgrade.purchaseByCost(app, screen, view, parent, callback);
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
    public void layout() {
        // The panel spans the screen width minus offset on each side; the height is then fitted to
        // the message.
        left = offset;
        right = view.screenWidth - offset;
        float width = right - left;

        // The "#" in the localized confirm text is replaced by the upgrade's cost, and the text
        // wraps to the panel width minus both margins.
        coinsLabel = new WrappedText(app.getString(R.string.confirm_buy_text).replace("#", "" + upgrade.getCost()),
                width - margin * 2, Layout.Alignment.ALIGN_CENTER,
                35, Color.YELLOW, 6f, Color.BLACK, app.font);
        // Height is message plus two gaps plus 60*scale for the title band, plus 70*scale for the
        // button row, capped at the space below the top bar. For example, a message of 100, gap 10
        // and scale 1 give 100+20+60+70 = 250, unless the available height is smaller.
        float contentHeight = coinsLabel.getHeight() + gap * 2 + 60 * scale;
        contentHeight = Math.min(contentHeight + 70 * scale, view.screenHeight - view.topBarHeight - offset * 2);


        centerX = left + width / 2;
        // The vertical centre is the middle of the area below the top bar less two offsets, so the
        // panel sits under the bar.
        centerY = view.topBarHeight + (view.screenHeight - view.topBarHeight - offset * 2) / 2;
        top = centerY - contentHeight / 2;
        bottom = centerY + contentHeight / 2;

        titleText.setPosition(centerX, top + 50 * scale);
        if (backButton != null) {
            backButton.setPositionImmediate(left + margin, top + gap);
        }
        coinsLabel.setPosition(left + margin, top + 60 * scale + gap);
        // The two buttons sit side by side around centerX, each one margin away from it, with the
        // no button's bottom a gap above the panel bottom.
        noButton.setPosition(centerX - margin - noButton.width, bottom - gap - noButton.height);
        // The buy button takes the no button's top, so both buttons share one row.
        buyButton.setPosition(centerX + margin, noButton.getTop());
    }

    public BuyDialog(final App app, PetState pet, AppView view, Widget parent, Upgrade upgrade, ActionListener listener) {
        super(app, pet, view, parent, true);
        this.upgrade = upgrade;
        callback = listener;

        // CONFIRM BUY
        titleText = new TextLabel(app.getResources().getString(R.string.confirm_buy), 35f, Color.WHITE, 6f, 0xFF000000, app.font, 300 * scale);
        titleText.setAlign(Paint.Align.CENTER);

        // A back button is only created when there is a parent to go back to.
        if (parent != null) {
            backButton = new Sprite(Assets.loadBitmap("dialog/back.png"));
        }
        noButton = new TextBox(app.getString(R.string.no), 25, 0xFFF9FF52, app.font);
        buyButton = new TextBox(app.getString(R.string.buy), 25, 0xFF91FE91, app.font);
    }
}
