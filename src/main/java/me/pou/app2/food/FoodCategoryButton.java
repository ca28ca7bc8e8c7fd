/*
 * Category tile showing the category's icon and title; a tap plays the tap sound and opens that
 * category's item screen.
 */
package me.pou.app2.food;

import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class FoodCategoryButton extends CaptionedImage {
	
	private FoodCategory category;
	
	public FoodCategoryButton(ListPanel list, FoodCategory category) {
		// The icon path is built from getIconName, for example food/pizza.png for category 200.
		super(list, Assets.loadBitmap("food/"+ category.getIconName() +".png"), category.getTitle());
		this.category = category;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		FoodCategoryScreen scrn = new FoodCategoryScreen(app, screen, view, list, category);
		view.showScene(scrn);			
	}
}
