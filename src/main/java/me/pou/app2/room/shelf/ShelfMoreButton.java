/*
 * A list tile with a "more" icon that plays the tap sound and opens the potion menu, passing this
 * tile's list along.
 */
package me.pou.app2.room.shelf;

import android.graphics.Canvas;

import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.potions.PotionMenu;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;
import me.pou.app2.audio.Sounds;

/*
 * This is for the more button in shelf menu
 */
public class ShelfMoreButton extends Item {
private Sprite icon;

public ShelfMoreButton(ListPanel panel) {
	super(panel, 100, 100);
	icon = new Sprite(Assets.loadBitmap("icons/more.png"));
	icon.enableFilter();
	icon.setPosition(width / 2, height / 2);
    // The pulsing flag is fixed at construction: true only if screen.outsideRooms was empty when
    // this tile was built.
    icon.setPulsing(Boolean.valueOf(screen.outsideRooms.size() == 0));
}

@Override
public void update(double elapsed) {
	// Called each frame with the elapsed time, so any pulsing advances smoothly.
	icon.pulse(elapsed);
}

@Override
public void onTap(float x, float y) {
	app.musicPlayer.play(Sounds.TAP);
	view.showScene(new PotionMenu(app, screen, view, list));
}

@Override
public void draw(Canvas c) {
	icon.drawWithTransform(c);
}
}
