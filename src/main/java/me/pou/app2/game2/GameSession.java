package me.pou.app2.game2;

/**
 * The outcome of one finished round, handed by GameView.endGame to the result controller.
 */
public class GameSession {

	public final boolean won;
	public final String message;
	public final int score;
	public final int coins;
	/**
	 * Sudoku's score is its solve time in whole seconds, so the time is the score.
	 */
	public final int time;

	public GameSession(boolean won, String message, int score, int coins) {
		this.won = won;
		this.message = message;
		this.score = score;
		this.coins = coins;
		this.time = score;
	}
}
