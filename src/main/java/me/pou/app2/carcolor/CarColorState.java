/*
 * Holds the car's color upgrades and which one is selected, and saves that choice in JSON under
 * the key "a" next to the base container's data. When no saved choice can be read, refresh picks
 * the color whose key equals the car model's getSpeedLimit value.
 */
package me.pou.app2.carcolor;

import org.json.JSONObject;

import me.pou.app2.car.CarBase;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;
import me.pou.app2.dialog.Upgrade;

public class CarColorState extends ItemContainer {
    public Upgrade selected;

    public CarColorState(Upgrade car) {
        super(new CarColorProvider(), car);
    }


    @Override
    protected Upgrade createItem(Item provider) {
        return new ToggleItem(provider, this);
    }

    @Override
    public void refresh() {
        int colorId = ((CarBase) parent.manager).getSpeedLimit();
        selected = getItemForKey(colorId);
    }

    @Override
    public void loadState(String json, int targetItem, int localKey) {
        if (!json.equals("")) {
            try {
                JSONObject obj = new JSONObject(json);
                parseItems(obj, targetItem, localKey);
                // optInt returns 0 when the key "a" is absent.
                selected = getItem(obj.optInt("a"));
            } catch (Exception e) {
            }
        }
        if (selected == null) {
            // Also reached when the input is empty or fails to parse, because exceptions are
            // swallowed; an empty catch leaves selected as it was.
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
