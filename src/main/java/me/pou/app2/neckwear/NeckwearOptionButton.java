/*
 * Row for one buyable neckwear in NeckwearSubmenu, showing a pet preview with the item over it,
 * the item label, a status icon and a status text. refreshStatus picks the icon and text from
 * ownership, level lock and price. A tap opens NeckwearPurchaseScene for the held item, and
 * SubmenuRenderThread calls setPreview later.
 */
package me.pou.app2.neckwear;

import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Item;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;

public class NeckwearOptionButton extends Item {
	
	private NeckwearStateHolder data;
	
	private NeckwearItemHolder item;
	
	private Sprite baseImage;
	private Sprite overlayImage;
	private TextLabel titleText;
	private Sprite statusIcon;
	private TextLabel descText;
	
	public NeckwearOptionButton(ListPanel menu, NeckwearItemHolder ng, NeckwearStateHolder data) {
		super(menu, 440.0f, 170.0f);
		
		this.item = ng;
		this.data = data;
		
		baseImage = new Sprite(null);
		
		overlayImage = new Sprite(null).enableFilter();
		
		titleText = new TextLabel(ng.getNeckwear().getLabel(), 30.0f, -1, 5.0f, -16777216, app.font, 235.0f * unit);
		
		statusIcon = new Sprite(null);
		
		descText = new TextLabel("", 25.0f, -1, 4.0f, -16777216, app.font);
		
		// The title starts at 200 units, to the right of the pet preview centred at 100 units.
		titleText.setPosition( 200.0f * unit, height / 2.0f );
		
		refreshStatus();
	}
	
	@Override
	public void update(double progress) {
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		
		view.showScene(new NeckwearPurchaseScene(app, screen, view, list, item, data));
	}
	
	public void setPreview(Bitmap renderedPet, float petSize) {
		NeckwearItem neckwear = item.getNeckwear();
		
		baseImage.setBitmap(renderedPet);
		baseImage.setPosition(100.0f * unit, height / 2.0f);
		
		overlayImage.setBitmap( neckwear.getBitmap(petSize) );
		// The neckwear is centred horizontally on the pet and moved by its offsets scaled by unit
		// and petSize, matching how its image was scaled.
		overlayImage.setPositionImmediate( baseImage.getCenterX() - overlayImage.halfWidth + neckwear.getXOffset() * unit * petSize, baseImage.getCenterY() + neckwear.getYOffset() * unit * petSize );
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The pet is drawn first and the neckwear second, so the overlay covers the pet; the text
		// and icon come last.
		baseImage.drawWithTransform(canvas);
		overlayImage.drawWithTransform(canvas);
		titleText.draw(canvas);
		statusIcon.drawWithTransform(canvas);
		descText.draw(canvas);
	}
	
	public void refreshStatus() {
		// Holds the result of getCost(); a negative value selects the alternative price text.
		int levelRequired = item.getCost();
		
		// The order sets priority: owned wins over a level lock, which wins over price. A required
		// level above PetState.MaxLevel shows the special text instead of a number.
		if ( item.hasNetCounter() ) {
			statusIcon.setBitmap( ShopItemList.ownedIcon() );
			descText.setText( App.getLocalizedString(R.string.owned) );
			
		} else if ( item.isLevelLocked(screen) ) {
			statusIcon.setBitmap( ShopItemList.lockIcon() );
			
			int level = item.getRequiredLevel();
			
			if ( level > PetState.MaxLevel.get() ) {
				descText.setText( App.getLocalizedString(R.string.special) );
			} else {
				descText.setText( App.getLocalizedString(R.string.level) + " " + level );
			}
			
		} else if ( levelRequired >= 0 ) {
			statusIcon.setBitmap( ShopItemList.coinIcon() );
			descText.setText( "" + levelRequired );
			
		} else {
			statusIcon.setBitmap( ShopItemList.cashIcon() );
			descText.setText( item.manager.getSubtitle() );
		}
		
		// The icon sits 20 units under the title, and the text sits 5 units right of the icon with
		// its baseline 2 units above the icon's bottom.
		statusIcon.setPositionImmediate( titleText.x, titleText.y + 20.0f * unit );
		descText.setPosition( statusIcon.x + statusIcon.bitmapWidth + 5.0f * unit, statusIcon.y + statusIcon.bitmapHeight - 2.0f * unit );
	}
}
