/*
 * Holds the player's car states and the current car. loadState parses the saved items and selects
 * the car whose code is stored under "a". If no car was selected it falls back to refresh(), which
 * takes the item for key 3. toJson writes the current car's code back under "a".
 */
package me.pou.app2.car;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

public class CarManager extends ItemContainer {

    public CarState carData;

	public CarManager() {
		super(new CarModelList(), null);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new CarState(item, this);
	}

	@Override
	public void refresh() {
		carData = (CarState)getItemForKey(3);
	}

	@Override
	public void loadState(String data, int offset, int bonus) {
		if (!data.equals("")) {
			try {
				JSONObject o = new JSONObject(data);
				parseItems(o, offset, bonus);
				// On empty data or a parse error, carData keeps its earlier value, and the null
				// check below supplies the fallback.
				carData = (CarState)getItem(o.optInt("a"));
			} catch (Exception e) {

			}
		}
		if (carData == null) {
			refresh();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject o = super.toJson();
		if (o != null) {
			try {
				// If this put throws, including when carData is null, the exception is caught and
				// the JSON is returned without "a".
				o.put("a", carData.getCode());
			} catch (Exception e) {

			}
		}
		return o;
	}
}
