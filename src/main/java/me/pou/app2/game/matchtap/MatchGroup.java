/*
 * Holds one connected set of tiles sharing the frame index in tileType.
 */
package me.pou.app2.game.matchtap;

import java.util.ArrayList;

public class MatchGroup {

    public int tileType;
    public ArrayList tiles = new ArrayList();

}
