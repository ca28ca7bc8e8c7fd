/*
 * In-game pause menu over a GameView: resume, settings, an optional restart and quit text buttons
 * stacked around the centre, plus a games icon in the top-left corner. Each tap plays a click and
 * runs one action.
 */
package me.pou.app2.game2;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameListScreen;
import me.pou.app2.pet3.PetState;
import me.pou.app2.settings.SettingsScreen;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.k.ui.Widget;

public class GameMenu extends Widget {
	private TextBox resumeButton;
	private TextBox settingsButton;
	private TextBox quitButton;
	private TextBox restartButton;
	protected Sprite gamesIcon;
	
	public GameMenu(App cx, PetState pet, GameView s){
		super(cx, pet, s, null, true);

		resumeButton = new TextBox(App.getLocalizedString(R.string.resume), 30, -16711936, cx.font);
		settingsButton = new TextBox(App.getLocalizedString(R.string.settings), 30, -11602433, cx.font);
		// Restart exists only when the game has not started or is hosted; draw, onTouch and layout
		// all check it for null.
		if (!s.isStarted() || s.isHosted())
			restartButton = new TextBox(App.getLocalizedString(R.string.restart), 30, -256, cx.font);
		quitButton = new TextBox(App.getLocalizedString(R.string.quit), 30, -42920, cx.font);
		
		gamesIcon = new Sprite(Assets.loadBitmap("icons/games.png"));
	}
	
	/**
	 * Left empty, so the menu does no per-frame work and ignores bounds passed in.
	 */
	@Override
	public void update(double dt) {
	}

	@Override
	public void setBounds(float x1, float y1, float x2, float y2) {
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		resumeButton.draw(canvas);
		settingsButton.draw(canvas);
		if (restartButton != null)
			restartButton.draw(canvas);
		quitButton.draw(canvas);
		
		gamesIcon.drawWithTransform(canvas);
	}

	/**
	 * Targets are tested in a fixed order and the first hit wins; a touch that hits none returns
	 * false.
	 */
	@Override
	public boolean onTouch(float x, float y) {
		boolean handled = true;
		if (resumeButton.contains(x, y)){
			app.musicPlayer.play(Sounds.CLICK);
			view.clearScene();
		} else if (settingsButton.contains(x, y)){
			app.musicPlayer.play(Sounds.CLICK);
			view.showScene(new SettingsScreen(app, screen, view, this));
		} else if (restartButton != null && restartButton.contains(x, y)){
			app.musicPlayer.play(Sounds.CLICK);
			// A started game is restarted; otherwise restart just resumes.
			if (((GameView)view).isStarted())
				((GameView)view).restartGame();
			else
				((GameView)view).resume();
		} else if (quitButton.contains(x, y)){
			// Quit leaves through the game view's retry.
			app.musicPlayer.play(Sounds.CLICK);
			((GameView)view).retry();
		} else if (gamesIcon.tryTouch(x, y, false)){
			app.musicPlayer.play(Sounds.CLICK);
			view.showScene(new GameListScreen(app, screen, view, this));
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public void onRelease() {
		
	}
	
	@Override
	public void onDrag(float x, float y) {
	}

	@Override
	public void layout(){
		super.layout();
		// With scale 1 and restart present, resume sits at centerY-170 and each later button 90
		// below the previous one's top: settings at -80, restart at +10, quit at +100. Without
		// restart, resume starts at centerY-125, so the three buttons stay near the centre.
		float h = restartButton != null ? 170 : 125;
		float off = 90 * scale;
		resumeButton.setPosition(centerX - resumeButton.width/2, centerY - h*scale);
		settingsButton.setPosition(centerX - settingsButton.width/2, resumeButton.getTop() + off);
		if (restartButton != null){
			restartButton.setPosition(centerX - restartButton.width/2, settingsButton.getTop() + off);
			quitButton.setPosition(centerX - quitButton.width/2, restartButton.getTop() + off);
		} else {
			quitButton.setPosition(centerX - quitButton.width/2, settingsButton.getTop() + off);
		}
		
		gamesIcon.setPositionImmediate(left + 15 * scale, top + 10 * scale);
	}
}
