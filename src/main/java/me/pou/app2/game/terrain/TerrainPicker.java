/*
 * Builds a list panel titled with the select_terrain string, with one TerrainButton per root
 * terrain of the game's helper TerrainBoard. createItems creates any missing tile through
 * findOrCreateItem and marks a button active when its tile is the board's selected one.
 */
package me.pou.app2.game.terrain;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.game.GameState;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class TerrainPicker extends ListPanel {

    private GameState board;

    public TerrainPicker(App app, PetState state, AppView view, Widget parent, GameState board) {
        super(app, state, view, parent, true, app.getString(R.string.select_terrain));
        this.board = board;
    }

    @Override
    public ArrayList createItems() {
        ArrayList<ImageElement> menuItems = new ArrayList<>();
        TerrainBoard helper = board.getHelperItem();
        for (Item item : (ArrayList<Item>) helper.context.getRootItems()) {
            TerrainTile tile = (TerrainTile) helper.findOrCreateItem(item);
            menuItems.add(new TerrainButton(this, tile, helper.selected == tile));
        }
        return menuItems;
    }
}
