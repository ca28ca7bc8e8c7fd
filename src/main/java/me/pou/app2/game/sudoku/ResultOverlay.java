/*
 * Adds a tappable difficulty label, the finishing time and the best time for the selected
 * difficulty to the shared result screen. For a finished game, the constructor stores the time in
 * SudokuGame when there was no best yet or the new time is faster, and remembers which difficulty
 * was played. Taps on the label cycle the game's difficulty, rename the label and rerun
 * layoutButtons so the best-time text follows. draw shows the time and new-best lines only while
 * the selected difficulty still matches the one played.
 */
package me.pou.app2.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.game2.GameSession;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;

public class ResultOverlay extends GameResultView {
	private int difficulty, startDifficulty, currentTime;
	private TextBox difficultyBox;
	private TextLabel timeText, bestText, newBestText2;
	private SudokuGame game;
	private boolean newBest;
	
	public ResultOverlay(App app, PetState pet, AppView s, GameState state, GameSession session) {
		super(app, pet, s, state, session);
		game = (SudokuGame)state;
		difficulty = game.difficulty.get();
		
		difficultyBox = new TextBox(game.getDifficultyName(), 24, 0xff4ef5ff, app.font, getPlayAgainWidth());
		float w = 230f * scale;
		// With no stored best (0) and a time of 300, 300 is recorded but newBest stays false. With
		// best 200, nothing is recorded. With best 400, 300 is recorded and newBest is set.
		if (gameOver) {
			startDifficulty = difficulty;
			currentTime = session.time;
			timeText = new TextLabel(Assets.formatTime(currentTime), 45f, 0xffffffff, 6, 0xff000000, app.font, w);
			timeText.setAlign(Paint.Align.CENTER);
			
			int bestTime = game.getBestTime();
			if (bestTime == 0 || currentTime < bestTime) {
				game.recordTime(currentTime);
				pet.changed = true;
			}
			if (bestTime > 0 && currentTime < bestTime) {
				newBest = true;
				newBestText2 = new TextLabel(App.getLocalizedString(R.string.new_best_time), 30f, 0xff42fb2f, 5, 0xff000000, app.font, w);
				newBestText2.setAlign(Paint.Align.CENTER);
			}
		}
		// Created empty for every result and filled in by layoutButtons.
		bestText = new TextLabel("", 30f, 0xffffffff, 6, 0xff000000, app.font, w);
		bestText.setAlign(Paint.Align.CENTER);
		
		layoutButtons();
	}
	
	/**
	 * Just after a finish at the played difficulty, the line is blank when the best equals this
	 * run's time, so a first or new record is not repeated. Otherwise it shows any stored best, or
	 * stays blank when none is stored.
	 */
	private void layoutButtons() {
		int bestTime = game.getBestTime();
		
		if (gameOver && difficulty == startDifficulty) {
			bestText.setText((bestTime != currentTime) ? App.getLocalizedString(R.string.best) + ": " + Assets.formatTime(bestTime) : "");
		} else {
			bestText.setText(bestTime > 0 ? App.getLocalizedString(R.string.best) + ": " + Assets.formatTime(bestTime) : "");
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		difficultyBox.draw(canvas);
		if (gameOver && difficulty == startDifficulty) {
			timeText.draw(canvas);
			
			if (newBest) {
				newBestText2.draw(canvas);
			} else {
				bestText.draw(canvas);
			}
		} else {
			bestText.draw(canvas);
		}
	}

	@Override
	public boolean onTouch(float x, float y) {
		// When the base view handles the touch, the difficulty box is not checked; every path
		// returns false.
		if (super.onTouch(x, y)) {
			return false;
		}
		
		if (difficultyBox.contains(x, y)) {
			app.musicPlayer.play(Sounds.TAP);
			// This changes the game's stored difficulty, which is also what getBestTime reads
			// from.
			difficulty = game.cycleDifficulty();
			difficultyBox.setText(game.getDifficultyName());
			
			layoutButtons();
		}
		
		return false;
	}
	
	@Override
	protected float getPlayAgainWidth() {
		return 210 * scale;
	}

	@Override
	public void layout() {
		super.layout();
		
		float h = bottom - top;
		// The text block starts 55% down the panel when an ad can be shown, and 58% otherwise.
		float offsetY = (app.canShowAd() ? 0.55f : 0.58f) * h;
		
		if (gameOver) {
			timeText.setPosition(centerX, top + offsetY);
			
			if (newBest) {
				newBestText2.setPosition(centerX, timeText.y + 35f * scale);
			}
		}
		bestText.setPosition(centerX, top + offsetY + 50f * scale);
		
		if (coins > 0) {
			coinIcon.setPositionImmediate(centerX - coinIcon.bitmapWidth - 10f * scale, top + h * 0.34f);
			coinText.setPosition(centerX, coinIcon.y + coinIcon.bitmapHeight - 5f * scale);
		}
		
		// Play-again is pinned to the right margin and the difficulty box to the left margin,
		// vertically centred on that button.
		playAgainButton.setLeft(right - margin - playAgainButton.width);
		difficultyBox.setPosition(margin, playAgainButton.getCenterY() - difficultyBox.height / 2f);
	}
}
