/*
 * Holds one connected group: the shared frame index and its Ball cells.
 */
package me.pou.app2.game.colormatch;

import java.util.ArrayList;

public class ColorGroup {
    public int color;
    @SuppressWarnings({"rawtypes", "unchecked"})
    public ArrayList cells = new ArrayList();
}
