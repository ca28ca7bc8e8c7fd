/*
 * A colour tile for one owned lipstick, showing its colour with its style name as a caption. A tap
 * stores it as the selected lipstick, applies it to the pet through motion.setOutline and clears
 * the scene.
 */
package me.pou.app2.room.lipsticks;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.lipsticks.Lipstick;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class LipstickOption extends ColorElement {

	private Lipstick lipstick;
	private TextLabel label;
	private Pet player;
	
	public LipstickOption(ListPanel screen, Lipstick lipstick, Pet player) {
		super(screen, 215, 170, lipstick.getColor(), true);
		this.lipstick=lipstick;
		this.player=player;
		// The caption is the style name for lipstick.capacity, resolved by the app as a string
		// resource name.
		this.label=new TextLabel(screen.app.resolveStringName(Lipstick.styleName(lipstick.capacity)), 25, 0xffffffff, 5, 0xff000000, screen.app.font);
		label.setAlign(Paint.Align.CENTER);
		// The caption is centred horizontally and set 10 units below the tile centre. For example,
		// with unit 1 in a 170-high tile it sits at 85 + 10 = 95.
		label.setPosition(width/2, height/2+unit*10);
	}
	
	@Override
	public void update(double dt) {
		
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		screen.lipsticks.selected=lipstick;
		player.motion.setOutline(lipstick);
		view.clearScene();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The colour tile is drawn first so the caption is painted over it.
		super.draw(canvas);
		label.draw(canvas);
	}
}
