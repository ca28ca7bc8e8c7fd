/*
 * Shows one hat item in a dialog and previews it on the shop's pet through setDecal. When the
 * state's size is below 1, the preview is hidden and a note with an Adult Potion button shows
 * instead. Each getItemName call sets adultSelected, which then decides where refreshItem puts the
 * title, whether draw paints the note and button, whether onTouch reacts to the button and whether
 * notifyChange stores the choice. layout builds neededText, so it has to run before draw can show
 * the note. dispose puts the stored selection back on the pet, which drops any preview that was
 * not chosen.
 */
package me.pou.app2.hats;

import android.graphics.Canvas;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.potions.PotionMenu;
import me.pou.app2.potion.AdultPotion;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;

public class AdultHatPanel extends ItemDialog {
    /**
     * True while the shown item can't be worn yet; only getItemName sets it.
     */
    private boolean adultSelected;
    private WrappedText neededText;
    private Pet shop;
    private TextBox adultPotion;

    public AdultHatPanel(App app, PetState state, AppView view, Widget list, HatItem item, Pet shop) {
        super(app, state, view, list, item, false);

        this.shop = shop;
        // Built once here; layout later centres it below neededText.
        adultPotion = new TextBox("Adult Potion", 25, -3326005, app.font);

    }

    /**
     * In a room view with a wearable item, the title goes halfway between the centre and the
     * bottom. Otherwise it goes 15 scaled units above the close button's bottom edge.
     */
    private void refreshItem() {
        if (this.view instanceof RoomView && !this.adultSelected) {
            this.title.setPosition(this.centerX, this.centerY + (this.bottom - this.centerY) / 2);
        } else {
            this.title.setPosition(this.centerX, this.closeButton.y + this.closeButton.bitmapHeight - 15 * this.scale);
        }
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        HatItem hat = (HatItem) item;
        // Hats can only be worn once the pet is grown up.
        if (screen.size < 1) {
            // With no decal, no hat shows on the pet while the note is up.
            shop.setDecal((HatItem) null);
            adultSelected = true;
        } else {
            shop.setDecal(hat);
            adultSelected = false;
        }
        // The title position depends on adultSelected, so it is set again after each change.
        refreshItem();
        return hat.getLabel(this.app);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (adultSelected) {
            neededText.draw(canvas);
            adultPotion.draw(canvas);
        }
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean opened) {
        // Only an adult pet's choice is stored, and only when it differs from the current one. The
        // state's clean and changed flags are then set.
        if (!adultSelected && screen.hats.selected != item) {
            screen.hats.selected = (HatItem) item;
            screen.clean = true;
            screen.changed = true;
        }
        // The pet is refreshed every time, even when nothing was stored, and only then is the base
        // class told.
        shop.refresh();
        super.notifyChange(item, opened);
    }

    @Override
    public boolean onTouch(float tapX, float tapY) {
        boolean handled = true;
        // Base-class controls get the tap first, and the potion button only gets taps they leave.
        if (super.onTouch(tapX, tapY)) {
            return handled;
        }
        if (adultSelected && adultPotion.contains(tapX, tapY)) {
            app.musicPlayer.play(Sounds.CLICK);
            // In a room this jumps to room 3. With an adult potion left, it (7) is selected on
            // the shelf and the view closes. Otherwise the potion menu opens.
            if (this.view instanceof RoomView) {
                ((RoomView) this.view).setRoom(3);
                if (((AdultPotion) this.screen.potions.findItem(7)).remaining() > 0) {
                    this.screen.outsideRooms.selectByViewId(7);
                    ((RoomView) this.view).refreshShelfInfo();
                    this.view.clearScene();
                } else {
                    this.view.showScene(new PotionMenu(this.app, this.screen, this.view, this));
                }
            } else {
                // Outside a room, the app gets message 3 together with a PotionHandler. The
                // handler then picks the potion or opens the menu on the app's current view.
                this.app.sendStateCallbackMessage(3, this.screen, new PotionHandler(this));
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void dispose() {
        shop.setDecal(screen.hats.selected);
        super.dispose();
    }

    @Override
    public void layout() {
        super.layout();
        this.refreshItem();
        // The wrap width is the panel width less two margins and two next-button widths.
        this.neededText = new WrappedText((app.getResources().getString(R.string.adult_needs) + " " + app
                .getResources().getString(R.string.adult_use)), (right - left) - (margin * 2)
                - ((nextButton.bitmapWidth * 2)), Layout.Alignment.ALIGN_CENTER, 30, -1, 5.0f, -16777216, app.font);
        float adultY = top + 60 * scale;
        // The note is centred on the midpoint between adultY and buyIcon.y, then raised 25 scaled
        // units. Example with scale 1, top 0 and buyIcon.y 460: adultY is 60, the midpoint is 60 +
        // 200 = 260, and y = 260 − height/2 − 25.
        neededText.setPosition((left + prevButton.bitmapWidth + margin),
                adultY + (buyIcon.y - adultY) / 2 - neededText.getHeight() / 2 - 25 * scale);
        // The potion button goes 20 scaled units below the note's bottom.
        this.adultPotion.setPosition(this.centerX - this.adultPotion.width / 2, this.neededText.y
                + this.neededText.getHeight() + 20 * this.scale);
    }
}
