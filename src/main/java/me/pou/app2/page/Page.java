/*
 * Holds one pet record shown as a page: its slot, label, cache flag and raw JSON, plus a renderer
 * and a 180 by 180 thumbnail built from that JSON. setData rebuilds both from a copy of the user's
 * own state. The copy gets fixed mood values and the size and obesity from the JSON. Subclasses
 * supply render.
 */
package me.pou.app2.page;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.session.io.StreamConnection;
import me.pou.app2.util.Assets;

import org.json.JSONObject;

public abstract class Page {

	public int slot;
	public Pet renderer;
	public StreamConnection connection;
	public Bitmap thumbnail;
	public String label;
	public boolean cached;

	private JSONObject data;

	public Page(int id, String name, JSONObject data, boolean fromCache) {
		slot = id;
		label = name;
		cached = fromCache;

		setData(data);
	}

	public abstract void render();

	public static JSONObject toJson(PetState state) {
		return Pet.toJson(state);
	}

	/**
	 * Null data is stored but leaves the old renderer and thumbnail in place.
	 */
	public void setData(JSONObject data) {
		this.data = data;

		if (data != null) {
			PetState state = App.getInstance().userState.copy();

			double size = data.optDouble("sz");
			double obesity = data.optDouble("ob");

			// Out-of-range values fall back to defaults: obesity outside 0 to 100 becomes 100, and
			// size outside 0.5 to 1 becomes 1, e.g. sz 1.2 gives 1.
			if (obesity < 0 || obesity > 100)
				obesity = 100;

			if (size < 0.5 || size > 1)
				size = 1;

			state.size = (float) size;
			state.obesity = obesity;
			state.overall = 80;
			state.sleeping = false;
			state.tiredWarned = false;
			state.lowHealth = false;
			state.dirty = false;
			state.hungry = false;
			state.hasLight = true;

			renderer = new Pet(App.getInstance(), state);
			renderer.clearItems();
			renderer.loadFromJson(data);

			thumbnail = Assets.renderThumb(renderer, 180, 180);
		}
	}

	public JSONObject getData() {
		return data;
	}

	/**
	 * Valid when data exists and its sz value is not 0.
	 */
	public boolean isValid(JSONObject data) {
		return data != null && data.optDouble("sz") != 0;
	}
}
