/*
 * Holds one game's state as the local player sees it: player numbers, whose turn it is, moves,
 * winner, stake and the saved board string. The predicates build on each other: canPlay and
 * isMyTurn are false for a finished game, while isDraw and isWon are false for an unfinished one.
 * getStatusText and getStatusColor choose their results from the same branches.
 */
package me.pou.app2.game.newgame;

import android.content.res.Resources;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.game.GameState;
import me.pou.app2.server.PouInfo;

public class GameStatus
{
    public GameState game;
    public int gameId;
    public PouInfo player;
    public boolean finished;
    public int myPlayer;
    public int moves;
    public int size;
    public int turn;
    public boolean gaveUp;
    public int winner;
    public int stake;
    public String savedState;
    public int playerName;
    
    public GameStatus(final GameState game, final int gameId, final int myPlayer, final PouInfo player, final int moves, final int turn, final int size, final boolean finished, final boolean gaveUp, final int winner, final int stake) {
        this.game = game;
        this.gameId = gameId;
        this.myPlayer = myPlayer;
        this.player = player;
        this.moves = moves;
        this.turn = turn;
        this.size = size;
        this.finished = finished;
        this.gaveUp = gaveUp;
        this.winner = winner;
        this.stake = stake;
        // A fresh status has an empty board string, which GridGameView treats as nothing to
        // restore.
        this.savedState = "";
    }
    
    /**
     * Copies every field except savedState, which starts empty so a new move supplies its own
     * board; callers change the copy without touching the original.
     */
    public GameStatus(final GameStatus status) {
        this.game = status.game;
        this.gameId = status.gameId;
        this.myPlayer = status.myPlayer;
        this.player = status.player;
        this.moves = status.moves;
        this.turn = status.turn;
        this.size = status.size;
        this.finished = status.finished;
        this.gaveUp = status.gaveUp;
        this.winner = status.winner;
        this.stake = status.stake;
        this.savedState = "";
    }
    
    /**
     * Beyond being the player's turn, play counts only while moves is 2 or less.
     */
    public boolean canPlay() {
        return !this.finished && this.isMyTurn() && this.moves <= 2;
    }
    
    public boolean isMyTurn() {
        return !this.finished && this.turn == this.myPlayer;
    }
    
    /**
     * A winner of 0 means nobody won; an unfinished game is never a draw.
     */
    public boolean isDraw() {
        return this.finished && this.winner == 0;
    }
    
    public boolean isWon() {
        return this.finished && this.winner == this.myPlayer;
    }
    
    public String getStatusText() {
        final Resources res = App.getInstance().getResources();
        String result;
        // A finished game reports a draw, a win or the opponent's win, adding a given-up note to
        // the last two. Otherwise the text says whose turn it is, with "#" replaced by the
        // opponent's name.
        if (this.finished) {
            if (this.isDraw()) {
                result = res.getString(R.string.game_nobody_wins);
            }
            else if (this.isWon()) {
                result = String.valueOf(res.getString(R.string.game_you_win)) + (this.gaveUp ? (" (" + res.getString(R.string.game_gaveup) + ")") : "");
            }
            else {
                result = String.valueOf(res.getString(R.string.game_x_wins).replace("#", this.player.name)) + (this.gaveUp ? (" (" + res.getString(R.string.game_gaveup) + ")") : "");
            }
        }
        else if (this.isMyTurn()) {
            result = res.getString(R.string.game_your_turn);
        }
        else {
            result = res.getString(R.string.game_x_turn).replace("#", this.player.name);
        }
        return result;
    }
    
    public int getStatusColor() {
        // Five colours, for draw, win, loss, own turn and opponent's turn, are checked in that
        // order.
        return this.finished ? (this.isDraw() ? -3355444 : (this.isWon() ? -8323200 : -32640)) : (this.isMyTurn() ? -8334081 : -1);
    }
}
