/*
 * Menu tile for one NeckwearGroup. A tap opens a deeper NeckwearMenuScene when the group has child
 * groups, and otherwise the NeckwearSubmenu of buyable items. MenuRenderThread fills the tile
 * later through setPreview, and draw paints the neckwear sprite after the pet image so the
 * neckwear sits on top.
 */
package me.pou.app2.neckwear;

import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.CaptionedImage;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;

public class NeckwearGroupButton extends CaptionedImage {
	
	private NeckwearStateHolder data;
	private NeckwearGroup group;
	private Sprite view3;
	
	public NeckwearGroupButton(ListPanel menu, NeckwearGroup group, NeckwearStateHolder data) {
		super(menu, null, "");
		
		this.group = group;
		this.data = data;
		
		view3 = new Sprite(null);
		view3.enableFilter();
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		
		ArrayList items = group.getOwned();
		
		if ( items != null ) {
			view.showScene(new NeckwearMenuScene(app, screen, view, list, false, group, items, data));
		} else {
			view.showScene(new NeckwearSubmenu(app, screen, view, list, group, data));
		}
	}
	
	public void setPreview(Bitmap renderedPet, float petSize, SparseArray bodyMap, SparseArray layersMap) {
		setImage(renderedPet);
		
		// Puts the bottom of the pet image at 103 units, so tiles line up whatever the bitmap
		// height.
		image.y = 103.0f * unit - image.bitmapHeight;
		
		// The sample item comes from getPreviewCode. When findItem gives null, the tile shows only
		// the pet.
		NeckwearItem neckwear = (NeckwearItem) data.state.context.findItem(group.getPreviewCode(), bodyMap, layersMap);
		
		if ( neckwear != null ) {
			view3.setBitmap( neckwear.getBitmap(petSize) );
			view3.setPositionImmediate( image.getCenterX() - view3.halfWidth + neckwear.getXOffset() * unit * petSize, image.getCenterY() + neckwear.getYOffset() * unit * petSize );
		}
		
		setCaption( group.getDescription() );
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		view3.drawWithTransform(canvas);
	}

}
