/*
 * List item of 143 by 143 base units that draws an image above a white, black-outlined caption
 * centred near its bottom. The image sprite starts empty with filtering on and is filled by
 * setImage. setCaption changes the text in place, and update does nothing, so nothing animates.
 */
package me.pou.app2.k.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;

import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public abstract class CaptionedImage extends Item {

	protected Sprite image;

	protected TextLabel caption;

	public CaptionedImage(ListPanel list, Bitmap bitmap, String text) {
		super(list, 143, 143);

		image = new Sprite(null).enableFilter();
		setImage(bitmap);

		caption = new TextLabel(text, 30, Color.WHITE, 6, Color.BLACK,
				list.app.font, 143 * unit);
		caption.setPosition(width / 2f, 130 * unit);
		caption.setAlign(Align.CENTER);
	}

	@Override
	public void update(double frameTime) {
	}

	public void setImage(Bitmap bitmap) {

		image.setBitmap(bitmap);
		// The position is reapplied on every bitmap change: horizontally centred and 60 base units
		// down.
		image.setPosition(width / 2f, 60 * unit);
	}

	@Override
	public void draw(Canvas c) {

		image.drawWithTransform(c);
		caption.draw(c);
	}

	public void setCaption(String text) {
		caption.setText(text);
	}

}
