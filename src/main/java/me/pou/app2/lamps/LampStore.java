/*
 * Holds the lamp catalog and which lamp is current. It also saves and restores both as JSON. The
 * constructor registers sixteen round lamps and two specials. Loading falls back to resetDefault
 * whenever no current lamp could be restored.
 */
package me.pou.app2.lamps;

import org.json.JSONObject;
import org.json.JSONStringer;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

public class LampStore extends ShopItemList
{
	public Lamp currentLamp;
	
	public LampStore(PetState pPetState)
	{
		super(pPetState);
		
		// Registers itemIds 102 to 117, that is colors 2 to 17 of capacity 100, each priced 1999
		// with max level 40.
		for (int id=2; id<18; ++id)
		{
			Lamp lamp = new Lamp(100, id+100, 1999, 40);
			this.addItem(lamp);
		}

		// The two specials, 201 and 202, match the names in Lamp.getName.
		Lamp lamp = new Lamp(200,201, 5999, 60);
		this.addItem(lamp);

		lamp = new Lamp(200,202, 5999, 60);
		this.addItem(lamp);
		
	}

	/**
	 * Produces {"i": <item list JSON>, "a": <current lamp itemId>}. Any exception, including a
	 * null currentLamp, leaves an empty string.
	 */
	@Override
	public String getTitle()
	{
		String result = "";
		try
		{
			JSONStringer stringer = new JSONStringer();
			stringer.object().key("i")
			.value(this.toJson())
			.key("a").value(this.currentLamp.itemId)
			.endObject();
			result = stringer.toString();
		}
		catch (Exception e) { }
		return result;
	}

	@Override
	public void loadItems(String json, int model, int version)
	{
		// An empty string skips parsing. The null check below then picks the default lamp.
		if (!json.equals(""))
		{
			try
			{
				JSONObject jObject = new JSONObject(json);
				loadFromJson(jObject, model, version);
				// Saves older than version 98 are reset before "a" is read, so a stored current
				// lamp still takes effect.
				if (version < 98) resetDefault();
				// A missing "a" makes optInt return 0.
				currentLamp = (Lamp) findItem(jObject.optInt("a"));
			}
			catch (Exception e) { }
			
		}

		if (currentLamp == null)
			resetDefault();
	}

	/**
	 * Makes lamp 112 (color 12) the current lamp. It marks the lamp earned once and not buyable
	 * with coins. findItem(112) must find it, since the constructor registers it.
	 */
	public void resetDefault()
	{
		currentLamp = (Lamp) findItem(112);
		currentLamp.earnedCount.set(1);
		currentLamp.canBuyWithCoins = false;
	}
}
