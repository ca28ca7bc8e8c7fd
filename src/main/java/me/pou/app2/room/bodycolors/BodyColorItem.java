/*
 * Color swatch in the body colors list, filled with the color's value and labelled with its
 * localized name; a tap stores it in screen.cribs.selected, applies it to the appearance and
 * closes the scene.
 */
package me.pou.app2.room.bodycolors;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class BodyColorItem extends ColorElement {
	private BodyColorButton bodyColor;
	private Pet appearance;
	private TextLabel label;
	
	public BodyColorItem(ListPanel screen, BodyColorButton bodyColor, Pet appearance) {
		// Adding 0xFF000000 sets full alpha over an RGB id; e.g. colorId 0x00FF00 gives
		// 0xFF00FF00, opaque green.
		super(screen, 215, 170, 0xFF000000 + bodyColor.getBodyColor().colorId, true);
		this.bodyColor = bodyColor;
		this.appearance = appearance;
		
		label = new TextLabel(bodyColor.getBodyColor().getLocalizedColorName(), 25, Color.WHITE, 5, Color.BLACK, screen.app.font);
		label.setAlign(Paint.Align.CENTER);
		// The name sits 10 units below the tile's center.
		label.setPosition(width / 2.0F, height / 2.0F + 10.0F * unit);
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		screen.cribs.selected = bodyColor;
		appearance.setBodyColor(bodyColor);
		view.clearScene();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		label.draw(canvas);
	}
}
