/*
 * Holds one best score per game, with every access synchronised on the records list. record adds a
 * game only once its score reaches the game's target and afterwards only raises it; toJson writes
 * each entry as an object, and refresh rebuilds the list from the current high scores.
 */
package me.pou.app2.game.scores;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.game.GameBoard;
import me.pou.app2.game.GameState;

public class ScoreBoard {

	private ArrayList records=new ArrayList();
	
	public JSONArray toJson() {
		synchronized(records) {
			JSONArray array=new JSONArray();
			try {
				for(Iterator i=records.iterator();i.hasNext();) {
					ScoreRecord record=(ScoreRecord) i.next();
					JSONObject json=new JSONObject();
					// Short keys: gI holds the game code and s the score.
					json.put("gI", record.gameId);
					json.put("s", record.scores.get());
					array.put(json);
				}
			} catch (Exception e) {}
			return array;
		}	
	}
	
	// keeps the best score per game, only once it reaches the game's limit
	public void record(GameState board, int score) {
		synchronized(records) {
			// With a target of 100, a score of 80 is dropped, 120 is stored, and a later 110
			// leaves 120 in place.
			if(score>=board.getGameInfo().getScoreTarget()) {
				ScoreRecord existing=null;
				int gameId=board.getGameInfo().getCode();
				for(Iterator i=records.iterator();i.hasNext();) {
					ScoreRecord record=(ScoreRecord) i.next();
					if(record.gameId==gameId) {
						existing=record;
						break;
					}
				}
				if(existing!=null) {
					if(score>existing.scores.get()) existing.scores.set(score);
				} else records.add(new ScoreRecord(gameId,score));
			}
		}
	}
	
	public boolean isEmpty() {
		synchronized(records) {
			return records.size()==0;
		}
	}
	
	/** Drops the queue and queues again the best score of each game in the current user state. */
	public void refresh() {
		clear();
		// Games whose item lookup returns null are skipped, and each stored high score must still
		// reach the target.
		GameBoard games = App.getInstance().userState.food;
		for (Object info : games.context.getAllItems()) {
			GameState game = (GameState) games.getItem(((Item) info).getCode());
			if (game != null) record(game, game.highScore.get());
		}
	}

	public void clear() {
		synchronized(records) {
			records.clear();
		}
	}

}
