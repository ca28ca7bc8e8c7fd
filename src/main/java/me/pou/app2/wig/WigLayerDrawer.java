/*
 * Composites a Ponytail preview: it draws the already rendered first layer, then the second and
 * third layers recoloured from the variant's id.
 */
package me.pou.app2.wig;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class WigLayerDrawer implements DrawListener {
	final WigVariant variant;
	private final Bitmap baseBitmap;
	private final int id;
	private final int category;
	private final int part;
	private final boolean preview;

	WigLayerDrawer(WigVariant variant, Bitmap baseBitmap, int id, int category, int part, boolean preview) {
		this.variant = variant;
		this.baseBitmap = baseBitmap;
		this.id = id;
		this.category = category;
		this.part = part;
		this.preview = preview;
	}

	@Override
	public void draw(Canvas canvas) {
		new Sprite(baseBitmap).drawWithTransform(canvas);
		int layer2Part = variant.getPart(id, 2);
		// The second layer is skipped only for style 100 when its colour matches the first
		// layer's; the third layer is always drawn on top.
		if(category != 100 || part != layer2Part) {
			Sprite hairLayer2 = new Sprite(variant.renderWig(id, category, 2, layer2Part, preview));
			hairLayer2.drawWithTransform(canvas);
		}
		Sprite hairLayer3 = new Sprite(variant.renderWig(id, category, 3, variant.getPart(id, 3), preview));
		hairLayer3.drawWithTransform(canvas);
	}
}
