/*
 * List row for one door color, showing the variant's name, a colored background from the variant,
 * and a status icon with text. The status tells whether the door is owned, locked by level, priced
 * in coins or sold for cash. refresh recomputes that status, and the owning menu re-runs it when
 * it invalidates. Tapping opens the door picker with the shared upgrade list.
 */
package me.pou.app2.house.design;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.Upgrade;

public class ColorItem extends ColorElement {
	
	private ArrayList upgrades;
	private Upgrade upgrade;
	private TextLabel nameLabel;
	private TextLabel statusLabel;
	private Sprite icon;
	private OutsideFrame outsideView;

	public ColorItem(ListPanel list, ArrayList upgrades, Upgrade upgrade, OutsideFrame outsideView) {
		// Rows are 215 by 100 and are filled with the value DoorVariant.getDoorSize gives for this
		// door number.
		super(
				list,
				215,
				100,
				((DoorVariant)upgrade.manager).getDoorSize(),
				false
		);
		
		this.upgrades = upgrades;
		this.upgrade = upgrade;
		this.outsideView = outsideView;
		
		nameLabel = new TextLabel(
    			((DoorVariant)upgrade.manager).getDoorName(),
    			30, Color.WHITE, 5, Color.BLACK, app.font);
    	nameLabel.setPosition(
    			10 * unit,
    			height/2 - 10 * unit);
    	
		icon = new Sprite(null);
		
		statusLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.font);
		
		// refresh must come after icon and statusLabel exist, since it sets both.
		refresh();
	}
	
	@Override
	public void update(double delta) {}

	@Override
    public void onTap(float x, float y) {
    	
    	app.musicPlayer.play(Sounds.TAP);
    	
    	view.showScene(new DoorPicker(app, screen, view, list, upgrades,
    			(DoorDesign)upgrade, outsideView));
    }
	
	@Override
	public void draw(Canvas c) {
	
		super.draw(c);
		
		nameLabel.draw(c);
		
		icon.drawWithTransform(c);
		statusLabel.draw(c);
	}
	
	public void refresh() {
		
		int price = upgrade.getCost();
		
		// The branch order matters: owned wins over isLevelLocked, and isLevelLocked wins over a price.
		if (upgrade.hasNetCounter()) {
			
			icon.setBitmap(ShopItemList.ownedIcon());
        	statusLabel.setText(App.getLocalizedString(R.string.owned));
			
		} else if (upgrade.isLevelLocked(screen)) {
			
			// When isLevelLocked is true, a lock is shown with a level, not a price.
			icon.setBitmap(ShopItemList.lockIcon());
			
        	int level = upgrade.getRequiredLevel();
        	
			statusLabel.setText(
					level > PetState.MaxLevel.get() ?
				App.getLocalizedString(R.string.special) :
        			App.getLocalizedString(R.string.level)+" "+level);
			
        } else {
        	
        	// A negative cost marks a cash item, whose price text comes from the manager's
        	// subtitle instead of a number.
        	if (price >= 0) {
            	
            	icon.setBitmap(ShopItemList.coinIcon());
            	statusLabel.setText(price+"");
            	
            } else {
            	
            	icon.setBitmap(ShopItemList.cashIcon());
            	statusLabel.setText(upgrade.manager.getSubtitle());
    		}
		}
        
        // The icon sits 20 units below the name; the status text starts 5 units right of the icon
        // and rests 2 units above its bottom edge.
        icon.setPositionImmediate(
        		nameLabel.x, nameLabel.y + 20 * unit);
        
        statusLabel.setPosition(
        		icon.x + icon.bitmapWidth + 5 * unit,
        		icon.y + icon.bitmapHeight - 2 * unit);
	}
}
