/*
 * Shows one glasses variant as a list row with its picture, name and a status line, and opens the
 * equip dialog for it when tapped. showInfo fills the row and sets the flag that lets draw render
 * it. updateStatus then places the status icon and text below the title, so it relies on showInfo
 * having positioned the title first.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

public class EyeglassesDetailView extends Item {

	private EyeglassesSelection item;
	private EyeglassesContext context;
	private Sprite icon;
	private boolean initialized;
	private TextLabel title;
	private Sprite statusIcon;
	private TextLabel statusText;
	
	public EyeglassesDetailView(ListPanel list, EyeglassesSelection item, EyeglassesContext context) {
		super(list, 440.0F, item.getItemLevel());
		this.item = item;
		this.context = context;
		icon = new Sprite(null);
		title = new TextLabel("", 30.0F, Color.WHITE, 6.0F, Color.BLACK, list.app.font, 175.0F*unit);
		statusIcon = new Sprite(null);
		statusText = new TextLabel("", 25.0F, Color.WHITE, 4.0F, Color.BLACK, app.font);
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyeglassesEquipAction(app, screen, view, list, item, context));
	}
	
	@Override
	public void update(double dt) {
	}	
	
	@Override
	public void draw(Canvas canvas) {
		// Until showInfo has run, the sprites have no bitmap or position, so nothing is drawn.
		if (!initialized)
			return;
		icon.drawWithTransform(canvas);
		title.draw(canvas);
		statusIcon.drawWithTransform(canvas);
		statusText.draw(canvas);
	}
	
	public void showInfo()
	{
		Glasses item = this.item.getVariant();
		icon.setBitmap(item.renderFull());
		// The icon is centred vertically in the row, 15 units from the left edge.
		icon.setPositionImmediate(15.0F*unit, height/2.0F - icon.bitmapHeight/2.0F);
		
		title.setText(item.getDisplayName());
		title.setPosition(icon.x + icon.bitmapWidth + 10.0F*unit, height/2.0F - 10.0F*unit);
		
		updateStatus();
		initialized = true;
	}
	
	public void updateStatus() {
		int cost = item.getCost();
		// Checks run in this order: owned, then isLevelLocked (lock with level), then coin price when
		// cost >= 0, otherwise the cash price text.
		if (item.hasNetCounter()) {
			statusIcon.setBitmap(ShopItemList.ownedIcon());
			statusText.setText(App.getLocalizedString(R.string.owned));
        } else if (item.isLevelLocked(screen)) {
        	statusIcon.setBitmap(ShopItemList.lockIcon());
        	int level = item.getRequiredLevel();
        	// A required level above the highest reachable level is shown as the special label
        	// instead of a number.
        	statusText.setText(level > PetState.MaxLevel.get() ? 
        			App.getLocalizedString(R.string.special) : 
        				App.getLocalizedString(R.string.level) + " " + level);
        } else if (cost >= 0) {
        	statusIcon.setBitmap(ShopItemList.coinIcon());
        	statusText.setText("" + cost);
        } else {
        	statusIcon.setBitmap(ShopItemList.cashIcon());
        	statusText.setText(item.manager.getSubtitle());
        }
        // The status line sits 20 units below the title and starts at the title's x, with the text
        // placed just right of the icon.
        statusIcon.setPositionImmediate(title.x, title.y + 20.0F*unit);
        statusText.setPosition(statusIcon.x + statusIcon.bitmapWidth + 5.0F*unit, 
        		statusIcon.y + statusIcon.bitmapHeight - 2.0F*unit);
	}
}
