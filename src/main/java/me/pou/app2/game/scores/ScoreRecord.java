/*
 * Pairs a game code with its best score, held in an IntCounter so ScoreBoard can raise it in
 * place.
 */
package me.pou.app2.game.scores;

import me.pou.app2.util.IntCounter;

public class ScoreRecord {

	public int gameId;
	public IntCounter scores;
	
	public ScoreRecord(int gameId, int scores) {
		this.gameId=gameId;
		this.scores=new IntCounter(scores);
	}
}
