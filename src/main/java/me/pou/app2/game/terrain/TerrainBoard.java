/*
 * Holds TerrainTile states for the terrains of TerrainProvider and remembers which tile is
 * selected. The save stores the selected code under "a"; loading falls back to tile 1 when that
 * tile can't be found.
 */
package me.pou.app2.game.terrain;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class TerrainBoard extends ItemContainer {
    public TerrainTile selected;

    public TerrainBoard(Upgrade nightmare) {
        super(new TerrainProvider(), nightmare);
    }

    @Override
    protected Upgrade createItem(Item terrain) {
        return new TerrainTile(terrain, this);
    }

    @Override
    public void refresh() {
        // Registers only terrain 1 and selects it; other tiles are created later on demand, as
        // TerrainPicker does through findOrCreateItem.
        selected = (TerrainTile) createAndRegister(context.findItemById(1));
    }

    @Override
    public void loadState(String data, int petId, int version) {

        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                parseItems(json, petId, version);
                // A missing "a" gives code 0, and a code with no registered tile leaves selected
                // null, which makes the refresh below select terrain 1.
                selected = (TerrainTile) getItem(json.optInt("a"));
            } catch (Exception e) {
            }
        }
        if (selected == null) {
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json != null) {
            try {
                json.put("a", selected.getCode());
            } catch (Exception e) {
            }
        }
        return json;
    }
}
