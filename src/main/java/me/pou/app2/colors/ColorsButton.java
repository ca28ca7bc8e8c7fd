/*
 * A settings entry that shows the current game palette as a 3×3 grid of swatches beside its label.
 * Tapping it opens ColorSelectMenu, passing this button's list as the parent that ColorOption
 * returns to.
 */
package me.pou.app2.colors;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.Palettes;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class ColorsButton extends ImageWithText {
	private float startX;
	private float startY;
	private float swatchSize;
	private Paint[] swatches;
	private int swatchCount = 9;
	
	public ColorsButton(ListPanel parent) {
		super(parent, 440, 100, App.getLocalizedString(R.string.game_colors), null, true);
		
		swatches = new Paint[swatchCount];
		
		for (int i = 0; i < swatchCount; i++) {
			swatches[i] = new Paint();
		}
		
		// The grid is three swatches wide (54 units), so it ends 15 units from the right edge.
		startX = width - 69 * unit;
		startY = 23 * unit;
		swatchSize = 18 * unit;
		
		// Colors are read only here, so the swatches show the palette that was selected when the
		// button was built.
		initColors();
	}
	
	private void initColors() {
		int[] colors = Palettes.palette(app.gameColors);
		
		for (int i = 0; i < swatchCount; i++) {
			// Reads nine palette entries, so the selected palette must hold at least nine.
			swatches[i].setColor(Color.BLACK + colors[i]);
		}
	}

	@Override
	public void onTap(float pointerX, float pointerY) {
		app.musicPlayer.play(Sounds.CLICK);
		
		view.showScene(new ColorSelectMenu(app, screen, view, list));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		float sx = startX;
		float sy = startY;
		
		// Swatches are laid out in rows of three
		for (int i = 0; i < swatchCount; i++) {
			canvas.drawRect(sx, sy, sx + swatchSize, sy + swatchSize, swatches[i]);
			
			// After swatches 2 and 5 the position wraps to a new row: 0–2 fill row one, 3–5 row
			// two and 6–8 row three.
			if (i == 2 || i == 5) {
				sx = startX;
				sy +=swatchSize;
			}
			else {
				sx += swatchSize;
			}
		}
	}

}
