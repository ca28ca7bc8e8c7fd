/*
 * Holds the feet colour entries of one pet collection together with the current selection, and
 * saves them as JSON with the selected code under key "a". loadState parses the stored items and
 * selection; whenever selected is still null afterwards, refresh picks the entry keyed by the
 * owning pet's level.
 */
package me.pou.app2.g.k.feetcolor;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;

import org.json.JSONObject;

public class FeetColorManager extends ItemContainer
{
	public FeetColorItem selected;

	public FeetColorManager(Upgrade parent)
	{
		super(new FeetColorSource(), parent);
	}

	@Override
	protected Upgrade createItem(Item item)
	{
		return new FeetColorItem(item, this);
	}

	@Override
	public void refresh()
	{
		selected = (FeetColorItem) getItemForKey(((Pet) parent.manager).getLevel());
	}

	@Override
	public void loadState(String text, int version, int size)
	{
		if (!text.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(text);
				parseItems(json, version, size);
				selected = (FeetColorItem) getItem(json.optInt("a"));
			}
			catch (Exception e)
			{
				// unreadable state falls back to the default selection below
			}
		}
		// Reached with selected still null after empty text or a failed parse, in which case
		// refresh picks the default by pet level.
		if (selected == null)
			refresh();
	}

	@Override
	public JSONObject toJson()
	{
		JSONObject json = super.toJson();
		if (json != null)
		{
			try
			{
				json.put("a", selected.getCode());
			}
			catch (Exception e)
			{
				// the selection is left out when it can't be written
			}
		}
		return json;
	}
}
