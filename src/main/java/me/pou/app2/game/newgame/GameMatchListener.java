/*
 * Callback interface with one method that takes a list and three integers.
 */
package me.pou.app2.game.newgame;

import java.util.ArrayList;

public interface GameMatchListener
{
    void onMatch(ArrayList p0, int p1, int p2, int p3);
}
