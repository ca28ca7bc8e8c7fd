/*
 * Draws the buggy bitmap and then the pet, whose position is set once in the constructor at the
 * buggy's horizontal middle, raised by part of its head radius.
 */
package me.pou.app2.game.cliffdash;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.sprite.Sprite;
import me.pou.app2.layout.Pet;

public class Buggy extends Sprite {

	private Pet pet;
	
	public Buggy(Bitmap image, Pet pet) {
		super(image);
		enableFilter();
		this.pet=pet;
		// seat the pet on top of the buggy
		pet.setPosition(halfWidth, -pet.headRadius*0.78f);
	}
		
	@Override
	public void drawBitmap(Canvas canvas) {
		super.drawBitmap(canvas);
		pet.draw(canvas);
	}
}
