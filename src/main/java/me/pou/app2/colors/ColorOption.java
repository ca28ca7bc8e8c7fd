/*
 * Shows one selectable palette as a row of colored bars and applies it when tapped. The
 * constructor fetches the palette for the given index and turns its first eight entries into
 * paints. draw fills equal-width bars across the item. onTap stores the index as the app's game
 * colors, runs the palette listener if one is set, and then leaves the menu.
 */
package me.pou.app2.colors;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.Palettes;
import me.pou.app2.settings.SettingsScreen;
import me.pou.app2.k.ui.ListPanel;

public class ColorOption extends Item {
	private int colorIndex;
	private Paint[] swatches;
	private int slotCount;
	private float slotWidth;

	public ColorOption(ListPanel parent, int colorIx) {
		super(parent, 440.0F, 100.0F);
		
		this.colorIndex = colorIx;
		this.slotCount = 8;
		
		int[] colors = Palettes.palette(colorIx);
		
		swatches = new Paint[slotCount];
		
		for (int i = 0; i < slotCount; i++) {
			Paint swatchPaint = new Paint();
			// Adding the opaque black constant makes entries that carry no alpha byte fully
			// opaque. The palette must hold at least eight entries, or this index fails.
			swatchPaint.setColor(Color.BLACK + colors[i]);
			
			swatches[i] = swatchPaint;
		}
		
		// With a width of 440, each of the eight bars is 55 wide.
		slotWidth = this.width / slotCount;
	}

	@Override
	public void update(double dt) {

	}

	@Override
	public void onTap(float x, float y) {
		App app = this.app;
		app.musicPlayer.play(Sounds.CLICK);
		
		app.gameColors = colorIndex;
		
		if (Palettes.listener != null) {
			Palettes.listener.run();
		}
		
		// Returns to the scene the list was opened from, which ColorsButton passes as its own
		// list. Without a parent, the scene is cleared instead.
		if (list.parent != null) {
			view.showScene(list.parent);
			
			if (list.parent instanceof SettingsScreen) {
				((SettingsScreen) list.parent).updateVisibleRange();
			}
		}
		else {
			view.clearScene();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		for (int i = 0; i < slotCount; i++) {
			canvas.drawRect(i * slotWidth, 0,
					i * slotWidth + slotWidth, height,
					swatches[i]);
		}
	}

}
