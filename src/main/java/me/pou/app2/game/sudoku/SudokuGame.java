/*
 * Holds the sudoku's saved settings: the chosen difficulty, 1 (easy) to 3 (hard) with 1 as
 * default, and one best time per difficulty, where 0 means none yet. The difficulty selects the
 * reward formula, the puzzle factor and which counter recordTime and getBestTime use. Any value
 * other than 2 or 3 falls back to the easy counter. toJson and fromJson persist only non-default
 * values, under short keys, on top of the base state.
 */
package me.pou.app2.game.sudoku;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.game.GameState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.util.IntCounter;

import org.json.JSONException;
import org.json.JSONObject;

public class SudokuGame extends GameState {
	public IntCounter difficulty = new IntCounter(1);
	public IntCounter bestEasyTime = new IntCounter();
	public IntCounter bestMediumTime = new IntCounter();
	public IntCounter bestHardTime = new IntCounter();

	public SudokuGame(Item item, ItemContainer collection) {
		super(item, collection);
	}
	
	/**
	 * Whole minutes played, capped per difficulty, raise the reward: easy gives 10 + 8 per minute
	 * up to 5 minutes, medium 20 + 10 up to 8, and hard 30 + 12 up to 10. For example, 210 s on
	 * easy gives 3 minutes and a reward of 34; the maxima are 50, 100 and 150. Unknown
	 * difficulties earn 0.
	 */
	public int calcReward(double elapsedTime) {
		int minutes = (int)(elapsedTime / 60);
		
		switch (difficulty.get()) {
			case 1 : return Math.min(minutes, 5) * 8 + 10;
			case 2 : return Math.min(minutes, 8) * 10 + 20;
			case 3 : return Math.min(minutes, 10) * 12 + 30;
		}
		
		return 0;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject o = super.toJson();
		
		// A null base object is returned as is. Default values (difficulty 1, best 0) are omitted
		// and come back from fromJson as 0 through optInt.
		if (o != null) {
			try {
				int difficulty = this.difficulty.get();
				int bestEasyTime = this.bestEasyTime.get();
				int bestMediumTime = this.bestMediumTime.get();
				int bestHardTime = this.bestHardTime.get();
				
				if (difficulty > 1) {
					o.put("dfc", difficulty);
				}
				if (bestEasyTime > 0) {
					o.put("bTE", bestEasyTime);
				}
				if (bestMediumTime > 0) {
					o.put("bTM", bestMediumTime);
				}
				if (bestHardTime > 0) {
					o.put("bTH", bestHardTime);
				}
			} catch (JSONException e) {}
		}
		
		return o;
	}
	
	public void recordTime(int time) {
		IntCounter best = bestEasyTime;
		switch (difficulty.get()) {
			case 2 : best = bestMediumTime; break;
			case 3 : best = bestHardTime; break;
		}
		best.set(time);
	}
	
	@Override
	public void fromJson(JSONObject o, int coinLevel, int premiumCoinLevel) {
		super.fromJson(o, coinLevel, premiumCoinLevel);
		
		// optInt yields 0 for a missing key, so an absent difficulty keeps the current one while
		// absent best times reset to 0.
		int difficulty = o.optInt("dfc");
		if (difficulty > 0) {
			this.difficulty.set(difficulty);
		}
		
		this.bestEasyTime.set(o.optInt("bTE"));
		this.bestMediumTime.set(o.optInt("bTM"));
		this.bestHardTime.set(o.optInt("bTH"));
	}
	
	public String getDifficultyName() {
		int id = R.string.game_easy;
		switch (difficulty.get()) {
			case 2: id = R.string.game_medium; break;
			case 3: id = R.string.game_hard; break;
		}
		return App.getLocalizedString(id);
	}
	
	public int getBestTime() {
		IntCounter best = bestEasyTime;
		switch (difficulty.get()) {
			case 2 : best = bestMediumTime; break;
			case 3 : best = bestHardTime; break;
		}
		return best.get();
	}
	
	/**
	 * Passed to generatePuzzle; it falls from 0.5 to 0.3 as difficulty rises, with 0.5 for unknown
	 * values.
	 */
	public float getDifficultyFactor() {
		switch (difficulty.get()) {
			case 1: return 0.5f;
			case 2: return 0.4f;
			case 3: return 0.3f;
		}
		return 0.5f;
	}
	
	/**
	 * After 3 it wraps back to 1.
	 */
	public int cycleDifficulty() {
		int d = difficulty.get() + 1;
		if (d > 3) {
			d = 1;
		}
		difficulty.set(d);
		return d;
	}
}
