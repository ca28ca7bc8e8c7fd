/*
 * Item dialog that previews a sticker on a Pet and can switch into a potion mode. Each time
 * getItemName runs it picks the mode: when screen.size is below 1 the pet gets no outfit and
 * potionActive is set, otherwise the pet wears the browsed sticker. In potion mode the dialog
 * draws a description and an "Adult Potion" badge, and tapping the badge leads to potion 7.
 * notifyChange records the chosen sticker only outside potion mode, and dispose puts the saved
 * selection back on the pet.
 */
package me.pou.app2.shop.stickers;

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

public class AdultPotionScreen extends ItemDialog {
	/**
	 * Pet that shows the browsed sticker while the dialog is open.
	 */
	private Pet listener2;
	/**
	 * Set only by getItemName; it gates drawing and touching of the badge and stops notifyChange
	 * from changing the selection.
	 */
	private boolean potionActive;
	private TextBox badge;
	private WrappedText description;
	
	public AdultPotionScreen(App app, PetState state, AppView view, Widget previous, StickerItem sticker, Pet listener) {
		super(app, state, view, previous, sticker, false);
		listener2 = listener;
		// The badge is created here but only gets its position in layout.
		badge = new TextBox("Adult Potion", 25, 0xFFCD3FCB, app.font);
	}
	
	@Override
	protected String getItemName(UnlockableItem item) {
		StickerItem sticker = (StickerItem)item;
		if (screen.size < 1) {
    		listener2.setOutfit((StickerItem)null);
    		potionActive = true;
    	} else {
    		listener2.setOutfit(sticker);
    		potionActive = false;
    	}
		return sticker.getDisplayName(app);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// description is only created in layout, so drawing in potion mode depends on layout
		// having run first.
		if (potionActive) {
			this.description.draw(canvas);
			this.badge.draw(canvas);
		}
	}
	
	@Override
	protected void notifyChange(UnlockableItem item, boolean playing) {
		// This is a reference comparison: only a different StickerItem object sets the clean and
		// changed flags.
		if (!potionActive && screen.stickers.selectedSticker != (StickerItem)item) {
			screen.stickers.selectedSticker = (StickerItem)item;
			screen.clean = true;
			screen.changed = true;
		}
		listener2.refresh();
		super.notifyChange(item, playing);
	}
	
	@Override
	public boolean onTouch(float xx, float yy) {
		boolean ret = false;
		// When the base dialog consumes the touch, the method returns true without checking the
		// badge.
		if (!super.onTouch(xx, yy)) {
			if (potionActive && this.badge.contains(xx, yy)) {
				ret = true;
				this.app.musicPlayer.play(Sounds.CLICK);
				// In a room view, a stocked adult potion (7) is selected on the shelf; otherwise the
				// potion menu opens.
				if (this.view instanceof RoomView) {
					((RoomView)this.view).setRoom(3);
					AdultPotion potion = (AdultPotion)screen.potions.findItem(7);
					if (potion.remaining() > 0) {
						screen.outsideRooms.selectByViewId(7);
						((RoomView)this.view).refreshShelfInfo();
						this.view.clearScene();
					} else this.view.showScene(new PotionMenu(this.app, this.screen, this.view, this));
				} else {
					// Outside a room view, the potion check is deferred through a state callback
					// with code 3 and is run by AdultPotionListener.
					app.sendStateCallbackMessage(3, screen, new AdultPotionListener(this));
				}
				
			}
		} else {
			ret = true;
		}
		return ret;
	}
	
	@Override
	public void dispose() {
		// Ends the preview: the pet goes back to the saved selection, which may be null.
		listener2.setOutfit(screen.stickers.selectedSticker);
		super.dispose();
	}
	
	@Override
	public void layout() {
		super.layout();
		String descriptionText = this.app.getResources().getString(R.string.adult_needs) + " " + this.app.getResources().getString(R.string.adult_use);
		// The wrap width leaves a margin on each side plus one nav-button width on each side.
		description = new WrappedText(descriptionText, right - left - margin * 2.0F - nextButton.bitmapWidth * 2.0F, Layout.Alignment.ALIGN_CENTER, 30, -1, 5.0F, 0xFF000000, app.font);
		float btop = top + 60 * scale;
		float bcenter = btop + (buyIcon.y - btop) / 2.0F;
		description.setPosition(left + prevButton.bitmapWidth + margin, bcenter - description.getHeight() / 2.0F - 25 * scale);
		// The badge is centred horizontally, 20 scaled units below the bottom of the description.
		badge.setPosition(centerX - badge.width / 2.0F, description.y + description.getHeight() + 20  * scale);
	}
}
