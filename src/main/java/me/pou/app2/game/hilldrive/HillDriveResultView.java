/*
 * Result screen for hill drive that adds a car button and a terrain button to the shared
 * game-result layout. Both buttons are built at the play-again width and drawn after the base
 * view. layout places them on opposite sides of the vertical center. onTouch tests them only when
 * the base view did not consume the touch.
 */
package me.pou.app2.game.hilldrive;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.game2.GameSession;
import me.pou.app2.game.GameState;
import me.pou.app2.game.terrain.TerrainPicker;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.TextBox;

public class HillDriveResultView extends GameResultView {

	private TextBox carButton;
	private TextBox terrainButton;

	public HillDriveResultView(App app, PetState petState, AppView parent, GameState parentState, GameSession session) {
		super(app, petState, parent, parentState, session);
		carButton = new TextBox(App.getLocalizedString(R.string.car), 24, ColorUtil.colorArgb(3), app.font, getPlayAgainWidth());
		terrainButton = new TextBox(App.getLocalizedString(R.string.terrain), 24, ColorUtil.colorArgb(5), app.font, getPlayAgainWidth());
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		carButton.draw(canvas);
		terrainButton.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		boolean handled = super.onTouch(x, y);
		if (!handled) {
			// The car button goes through the app's section callback with a HillDriveCarListener,
			// which opens the car screen when run. The terrain button opens TerrainPicker on this
			// view at once.
			if (carButton.contains(x, y)) {
				app.musicPlayer.play(Sounds.CLICK);
				app.sendSectionCallbackMessage(5, 0, screen, new HillDriveCarListener(this));
				handled = true;
			} else if (terrainButton.contains(x, y)) {
				app.musicPlayer.play(Sounds.CLICK);
				view.showScene(new TerrainPicker(app, screen, view, this, mode));
				handled = true;
			}
		}

		return handled;
	}

	@Override
	protected float getPlayAgainWidth() {
		// Both buttons are also built with this width, so at scale 1 they are 140 px wide.
		return 140 * scale;
	}

	@Override
	public void layout() {
		super.layout();
		carButton.setPosition(margin, view.centerY - carButton.height / 2f);
		// The car button sits at the left margin and the terrain button ends a margin from the
		// right edge, both centered on view.centerY.
		terrainButton.setPosition(right - margin - terrainButton.width, view.centerY - terrainButton.height / 2f);
	}

}
