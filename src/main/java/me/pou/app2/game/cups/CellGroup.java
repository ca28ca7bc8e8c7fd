/*
 * Holds one same-colour run of cells collected by GridGameView.findMatches.
 */
package me.pou.app2.game.cups;

import java.util.ArrayList;

public class CellGroup
{
    public int colorId;
    public ArrayList cells;
    
    public CellGroup() {
        super();
        this.cells = new ArrayList();
    }
}
