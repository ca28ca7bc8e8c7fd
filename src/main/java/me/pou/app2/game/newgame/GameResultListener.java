package me.pou.app2.game.newgame;

/**
 * Receives the GameStatus produced by a game request such as loadPouState.
 */
public interface GameResultListener
{
    void onResult(GameStatus status);
}
