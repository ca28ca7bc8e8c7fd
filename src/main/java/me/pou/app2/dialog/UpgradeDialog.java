/*
 * An abstract paged dialog for one upgrade from an optional list, drawn in a square centred on the
 * screen with close, back, previous, next and buy controls. bindItem sorts the current upgrade
 * into a state: owned (a positive net counter), level-locked, adult-locked, priced in coins, or
 * priced in real money. It then sets the buy icon, price text, title and shading to match. Touches
 * and horizontal swipes page through the list. The buy icon routes to Upgrade.buy or
 * Upgrade.purchaseByCost, with UpgradeDialogBuy or UpgradeDialogRetry as the follow-up. The adult
 * button leads to the adult potion. Subclasses supply the title and refreshContent, which runs
 * only while the dialog is neither locked nor adult-locked.
 */
package me.pou.app2.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.potion.AdultPotion;
import me.pou.app2.potions.PotionMenu;
import me.pou.app2.room.RoomView;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.util.Assets;

public abstract class UpgradeDialog extends Widget {

    protected TextLabel titleLabel;
    private WrappedText lockedLabel;
    private WrappedText adultLabel;

    protected Sprite closeIcon;
    protected Sprite backIcon;
    protected Sprite prevIcon;
    protected Sprite nextIcon;
    protected Sprite buyIcon;

    private TextLabel priceLabel;

    private TextBox adultButton;

    protected Upgrade item;
    /**
     * Optional list to page through; null turns paging off. Neighbours come from indexOf on each
     * call, so with duplicate entries the first occurrence decides.
     */
    protected ArrayList items;

    /**
     * Cached by bindItem so that draw and onTouch need not search the list each time.
     */
    private boolean hasNext;
    private boolean hasPrev;

    /**
     * True only when level-locked and not owned; adultLocked requires this to be false, so at most
     * one of the two texts is ever shown.
     */
    private boolean locked;
    protected boolean adultLocked;

    public UpgradeDialog(App app, PetState petState, AppView view, Widget parent, ArrayList items, Upgrade item, boolean centerLabel) {
        super(app, petState, view, parent, true);

        this.items = items;

        titleLabel = new TextLabel("", 35, Color.WHITE, 6, Color.BLACK, app.font, 300 * scale);
        titleLabel.setAlign(Paint.Align.CENTER);

        if (parent != null) {
            backIcon = new Sprite(Assets.loadBitmap("dialog/back.png"));
        }
        closeIcon = new Sprite(Assets.loadBitmap("dialog/close.png"));

        prevIcon = new Sprite(Assets.loadBitmap("icons/prev.png"));
        nextIcon = new Sprite(Assets.loadBitmap("icons/next.png"));

        // Starts without a bitmap; bindItem picks one from the upgrade's state.
        buyIcon = new Sprite(null);
        priceLabel = new TextLabel("", 30, 0xffffff00, 5, Color.BLACK, app.font);
        priceLabel.setAlign(Paint.Align.RIGHT);

        // Binding before any layout gives the buy icon the bitmap whose size layout uses.
        bindItem(item);
    }


    private void bindItem(Upgrade item) {

        this.item = item;

        hasNext = findNext() != null;
        hasPrev = findPrev() != null;

        // Owned here means a positive net counter, not Upgrade's owned flag.
        boolean owned = item.hasNetCounter();
        // An owned upgrade is never shown as locked, even below its required level.
        locked = !owned && item.isLevelLocked(screen);

        int cost = item.getCost();

        if (owned) {

            buyIcon.setBitmap(Assets.loadBitmap("dialog/ok.png"));
            priceLabel.setText(App.getLocalizedString(R.string.owned));
            priceLabel.setColor(0xffffffff);

        } else if (locked) {

            buyIcon.setBitmap(Assets.loadBitmap("dialog/buy_locked.png"));
            int limit = item.getRequiredLevel();
            // A required level above PetState.MaxLevel.get() shows the "special" text instead of
            // a number.
            priceLabel.setText(limit > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + ' ' + limit);
            priceLabel.setColor(0xffff7f00);

        } else if (cost >= 0) {

            // A cost of 0 shows "0" with the coin icon, and purchaseByCost then applies the effect
            // for free.
            buyIcon.setBitmap(Assets.loadBitmap("dialog/buy_coin.png"));
            priceLabel.setText("" + cost);
            priceLabel.setColor(0xfff2fc5a);

        } else {

            // A negative cost is a real-money price, so the manager's subtitle replaces a number.
            buyIcon.setBitmap(Assets.loadBitmap("dialog/buy_cash.png"));
            priceLabel.setText("" + item.manager.getSubtitle());
            priceLabel.setColor(0xff8fff97);
        }

        // Built here only when redraw is set and no locked text exists yet; layout also rebuilds
        // it whenever the dialog is locked.
        if (locked && redraw && lockedLabel == null) {
            layoutLockedText();
        }

        // The adult lock depends on isAdultRequired, which is false unless a subclass overrides
        // it, and applies only when not level-locked.
        adultLocked = (!locked) && isAdultRequired();

        if (adultLocked) {

            if (adultButton == null) {
                // Created once, the first time an adult-locked item is bound, and reused after
                // that.
                adultButton = new TextBox(App.getLocalizedString(R.string.potion_adult), 25, 0xffcd3fcb, app.font);
            }

            if (redraw && adultLabel == null) {
                layoutAdultText();
            }
        }

        titleLabel.setText(getTitle());
        layoutPrice();
        // Either lock marks the widget shaded.
        shaded = locked || adultLocked;
    }

    private boolean isNeutral() {
        return !locked && !adultLocked;
    }

    private void layoutPrice() {
        // Example: getExtraHeight 40 at scale 2 places the title (40 - 15) * 2 = 50 below the
        // close icon's bottom in the neutral state; a locked dialog uses -15 * 2 = -30.
        int n = (!locked && !adultLocked) ? getExtraHeight() : 0;

        titleLabel.setPosition(centerX, closeIcon.y + closeIcon.bitmapHeight + (n + -15) * scale);
    }

    private void layoutLockedText() {
        // Wraps between the prev and next icons with a margin on each side and is centred on
        // centerY; it reads the icon positions, so layout must place them first.
        lockedLabel = new WrappedText(app.getString(R.string.locked_text).replace("#", "" + UnlockableItem.limit()),
                nextIcon.x - prevIcon.x - prevIcon.bitmapWidth - (margin * 2),
                Layout.Alignment.ALIGN_CENTER,
                35, 0xffffff00, 6, 0xff000000,
                app.font);

        lockedLabel.setPosition(prevIcon.x + prevIcon.bitmapWidth + margin, centerY - lockedLabel.getHeight() / 2.0F);
    }

    private void layoutAdultText() {
        // Placed 25 scaled units above centre, with the button centred 20 scaled units below it;
        // bindItem creates adultButton before this can run.
        adultLabel = new WrappedText(app.getString(R.string.adult_needs) + " " + app.getResources().getString(R.string.adult_use),
                nextIcon.x - prevIcon.x - prevIcon.bitmapWidth - (margin * 2),
                Layout.Alignment.ALIGN_CENTER,
                30, 0xffffff00, 5, 0xff000000,
                app.font);

        adultLabel.setPosition(prevIcon.x + prevIcon.bitmapWidth + margin, centerY - adultLabel.getHeight() / 2.0F - 25 * scale);

        adultButton.setPosition(centerX - adultButton.width / 2.0F, adultLabel.y + adultLabel.getHeight() + 20 * scale);
    }

    private void goNext() {
        // The sound and the rebind happen only when a neighbour exists; refreshContent follows
        // only in the neutral state.
        Upgrade next = findNext();
        if (next != null) {
            app.musicPlayer.play(Sounds.CLICK);
            bindItem(next);

            if (isNeutral()) {
                refreshContent();
            }
        }
    }

    private void goPrev() {
        Upgrade prev = findPrev();
        if (prev != null) {
            app.musicPlayer.play(Sounds.CLICK);
            bindItem(prev);

            if (isNeutral()) {
                refreshContent();
            }
        }
    }

    /**
     * Example: with three items and the current one at index 2, the index check fails and null is
     * returned; at index 1, the item at index 2 is returned.
     */
    private Upgrade findNext() {

        Upgrade upgrade = null;

        if (items != null) {
            int idx = items.indexOf(item);
            if (idx < items.size() - 1) {
                upgrade = (Upgrade) items.get(idx + 1);
            }
        }

        return upgrade;
    }

    private Upgrade findPrev() {

        Upgrade upgrade = null;

        if (items != null) {
            int idx = items.indexOf(item);
            if (idx > 0) {
                upgrade = (Upgrade) items.get(idx - 1);
            }
        }

        return upgrade;
    }

    @Override
    public void setBounds(float left, float top, float orientation, float offset) {
        // a swipe to the right shows the previous upgrade, a swipe to the left the next one
        if (orientation > left) {
            if (hasPrev) {
                goPrev();
            }
        } else {
            // Equal values also fall here and page forward.
            if (hasNext) {
                goNext();
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void layout() {

        centerX = view.screenWidth / 2.0F;
        centerY = view.screenHeight / 2.0F;

        // The dialog is a square whose side is the smaller screen dimension minus offset on each
        // side: 720x1280 with offset 20 gives radius (720 - 40) / 2 = 340, so left is 20 and right
        // is 700.
        float radius = ((view.screenWidth < view.screenHeight ? view.screenWidth : view.screenHeight) - (offset * 2)) / 2;

        left = centerX - radius;
        right = centerX + radius;
        top = centerY - radius;
        bottom = centerY + radius;

        if (backIcon != null) {
            backIcon.setPositionImmediate(left + margin, top + gap);
        }

        closeIcon.setPositionImmediate(right - margin - closeIcon.bitmapWidth, top + gap);

        // Must follow the close icon's placement, because the title position is measured from it.
        layoutPrice();

        prevIcon.setPositionImmediate(left + gap, centerY - prevIcon.bitmapHeight / 2.0F);
        nextIcon.setPositionImmediate(right - gap - nextIcon.bitmapWidth, centerY - nextIcon.bitmapHeight / 2.0F);

        buyIcon.setPositionImmediate(right - gap - buyIcon.bitmapWidth, bottom - gap - buyIcon.bitmapHeight);
        // The price is right-aligned, ending 10 scaled units left of the buy icon in the
        // bottom-right corner.
        priceLabel.setPosition((buyIcon.x) - (10 * scale), buyIcon.y + (40 * scale));

        // The wrapped texts are rebuilt on every layout because their width depends on the icon
        // positions set above.
        if (locked) {
            layoutLockedText();
        } else if (adultLocked) {
            layoutAdultText();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        titleLabel.draw(canvas);

        // The null checks cover a lock state reached before any layout has built the text.
        if (locked && lockedLabel != null) {
            lockedLabel.draw(canvas);
        } else if (adultLocked && adultLabel != null) {
            adultLabel.draw(canvas);
            adultButton.draw(canvas);
        }

        if (hasPrev) {
            prevIcon.drawWithTransform(canvas);
        }
        if (hasNext) {
            nextIcon.drawWithTransform(canvas);
        }

        buyIcon.drawWithTransform(canvas);
        priceLabel.draw(canvas);

        if (backIcon != null) {
            backIcon.drawWithTransform(canvas);
        }

        closeIcon.drawWithTransform(canvas);
    }

    /**
     * Clears the scene; unless the upgrade was already owned, it also passes the required level to
     * addExperience.
     */
    protected void onAfterPurchase(boolean owned) {
        view.clearScene();

        if (!owned) {
            screen.addExperience(item.getRequiredLevel(), view);
        }
    }

    @Override
    public boolean onTouch(float x, float y) {
        boolean flag;

        // Close and back both call onCancel before leaving: close clears the scene, while back
        // returns to the parent.
        if (closeIcon.tryTouch(x, y, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            onCancel();
            view.clearScene();
            flag = true;
        } else if (backIcon != null && backIcon.tryTouch(x, y, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            onCancel();
            view.showScene(parent);
            flag = true;
        } else if (hasNext && nextIcon.tryTouch(x, y, false)) {
            goNext();
            flag = true;
        } else if (hasPrev && prevIcon.tryTouch(x, y, false)) {
            goPrev();
            flag = true;
        } else if (buyIcon != null && buyIcon.tryTouch(x, y, false)) {
            App.blockFor(750);
            app.musicPlayer.play(Sounds.CLICK);

            // Level-locked items take the unlock path, and UpgradeDialogBuy then rebinds the same
            // item so the dialog shows its new state.
            if (locked) {
                item.buy(app, screen, view, this, new UpgradeDialogBuy(this));
            } else {
                // Recomputed at touch time: an owned item just closes without experience;
                // otherwise purchaseByCost runs, and UpgradeDialogRetry later calls
                // onAfterPurchase with false.
                boolean owned = item.hasNetCounter();

                if (owned) {
                    onAfterPurchase(owned);
                } else {
                    item.purchaseByCost(app, screen, view, this, new UpgradeDialogRetry(this, owned));
                }
            }

            flag = true;
        } else if (adultLocked && adultButton.contains(x, y)) {
            app.musicPlayer.play(Sounds.CLICK);

            // In a RoomView the room is switched and the potion checked at once; any other view
            // hands the same check to app.sendStateCallbackMessage as UpgradeDialogRoom.
            if (view instanceof RoomView) {

                ((RoomView) view).setRoom(3);

                // potion 7 is the adult potion
                if (((AdultPotion) screen.potions.findItem(7)).remaining() > 0) {
                    // When an adult potion remains, it is selected, the shelf is refreshed and the
                    // dialog closes; otherwise PotionMenu opens with this dialog as its parent.
                    screen.outsideRooms.selectByViewId(7);
                    ((RoomView) view).refreshShelfInfo();
                    view.clearScene();
                } else {
                    view.showScene(new PotionMenu(app, screen, view, this));
                }
            } else {
                app.sendStateCallbackMessage(3, screen, new UpgradeDialogRoom(this));
            }

            flag = true;
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void invalidate() {
        if (isNeutral()) {
            refreshContent();
        }
        super.invalidate();
    }

    protected abstract String getTitle();

    protected abstract void refreshContent();


    /**
     * Rebinds the current item after a state change such as an unlock, recomputing the locks,
     * price and title.
     */
    protected void reload() {
        bindItem(item);
        if (isNeutral()) {
            refreshContent();
        }
    }

    /**
     * Called when the dialog is closed or left without buying.
     */
    protected void onCancel() {
    }

    /**
     * Subclasses return true to demand the adult condition; bindItem reads this on every bind.
     */
    protected boolean isAdultRequired() {
        return false;
    }

    /**
     * Extra title offset in scaled units, used by layoutPrice only in the neutral state.
     */
    protected int getExtraHeight() {
        return 0;
    }
}
