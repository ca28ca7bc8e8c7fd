/*
 * Per-player state for one car model. On top of its base toggle state, it keeps six upgrade
 * counters, two each for engine, suspension and tires. It also has two sub-items, one for color
 * and one for wheels. toJson writes a counter only when it is above 1, and fromJson restores only
 * positive values, so a missing key leaves that counter at its default of 1.
 */
package me.pou.app2.car;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou.app2.carcolor.CarColorState;
import me.pou.app2.car.wheel.WheelSelection;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;
import me.pou.app2.util.IntCounter;

public class CarState extends ToggleItem {

	/**
	 * Every counter starts at 1, the value that toJson leaves out of the save.
	 */
	public IntCounter engineRange = new IntCounter(1);
	public IntCounter engineAccel = new IntCounter(1);

	public IntCounter suspensionRange = new IntCounter(1);
	public IntCounter suspensionAccel = new IntCounter(1);

	public IntCounter tireRange = new IntCounter(1);
	public IntCounter tireAccel = new IntCounter(1);

	public CarState(Item item, ItemContainer m) {
		super(item, m);
	}

	@Override
	public JSONObject toJson() {
		JSONObject o = super.toJson();
		if (o != null) {
			try {
				int engineMax = engineRange.get();
				int engineAccelMax = engineAccel.get();
				// A level of 1 writes nothing, while 3 writes "eLR": 3; a JSONException here skips
				// every key after it.
				if (engineMax > 1) o.put("eLR", engineMax);
				if (engineAccelMax > 1) o.put("eLA", engineAccelMax);
				int suspensionMax = suspensionRange.get();
				int suspensionAccelMax = suspensionAccel.get();
				if (suspensionMax > 1) o.put("sLR", suspensionMax);
				if (suspensionAccelMax > 1)	o.put("sLA", suspensionAccelMax);
				int tireMax = tireRange.get();
				int tireAccelMax = tireAccel.get();
				if (tireMax > 1) o.put("tLR", tireMax);
				if (tireAccelMax > 1) o.put("tLA", tireAccelMax);

			} catch (JSONException e) {

			}
		}
		return o;
	}

	@Override
	public void fromJson(JSONObject json, int offset, int bonus) {
		super.fromJson(json, offset, bonus);
		// optInt gives 0 for a missing key, so the checks below keep the default 1 unless a
		// positive level was saved.
		int maxEngineRange = json.optInt("eLR");
		int maxEngineAccel = json.optInt("eLA");
		if (maxEngineRange > 0) engineRange.set(maxEngineRange);
		if (maxEngineAccel > 0) engineAccel.set(maxEngineAccel);
		int maxSuspensionRange = json.optInt("sLR");
		int maxSuspensionAccel = json.optInt("sLA");
		if (maxSuspensionRange > 0) suspensionRange.set(maxSuspensionRange);
		if (maxSuspensionAccel > 0) suspensionAccel.set(maxSuspensionAccel);
		int maxTireRange = json.optInt("tLR");
		int maxTireAccel = json.optInt("tLA");
		if (maxTireRange > 0) tireRange.set(maxTireRange);
		if (maxTireAccel > 0) tireAccel.set(maxTireAccel);
	}

	public CarColorState getEngineItem() {
		// Sub-items are looked up by key, 34 for the color state and 35 for the wheel selection;
		// both are made in createSubItems.
		return (CarColorState) findSubItem(34);
	}

	public WheelSelection getBodyItem() {
		return (WheelSelection)findSubItem(35);
	}

	/**
	 * A car state's manager is its CarBase model.
	 */
	public CarBase getChassis() {
		return (CarBase) manager;
	}

	@Override
	protected ArrayList createSubItems() {
		ArrayList items = new ArrayList();
		items.add(new CarColorState(this));
		items.add(new WheelSelection(this));
		return items;
	}

}
