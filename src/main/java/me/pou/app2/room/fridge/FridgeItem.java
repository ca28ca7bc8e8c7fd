/*
 * Shows one counted food entry as a list tile with its icon and an "x" count. A tap makes it the
 * current fridge entry in screen.rooms, refreshes the room's fridge info and clears the scene.
 */
package me.pou.app2.room.fridge;

import android.graphics.Canvas;

import me.pou.app2.food.FoodAction;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.CountedRef;
import me.pou.app2.room.RoomView;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.audio.Sounds;

/*
 * This is a fridge item
 */
public class FridgeItem extends Item {
	private CountedRef item;
	private Sprite icon;
	private TextLabel label;

	public FridgeItem(ListPanel panel, CountedRef item) {
		super(panel, 100, 100);
		this.item = item;

		// The referenced object must be a FoodAction, or this cast throws.
		icon = new Sprite(((FoodAction)item.ref.get()).getFoodItem().getIcon());
		icon.setPosition(width / 2, height / 2);

		// The count text is built once here, so later changes to remainingTicks are not shown
		// until the tile is rebuilt.
		label = new TextLabel("x" + item.remainingTicks, 18, 0xFF000000, 2, 0xFFFFFFFF, app.font);
		label.setPosition(10 * unit, height - 10 * unit);
	}
	
	@Override
	public void update(double elapsed) {
		// nothing to do here
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// The cast on the next call throws unless the view is a RoomView.
		screen.rooms.current = item;
		((RoomView) view).refreshFridgeInfo();
		view.clearScene();
	}

	@Override
	public void draw(Canvas c) {
		icon.drawWithTransform(c);
		label.draw(c);
	}

}
