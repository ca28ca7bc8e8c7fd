package me.pou.app2.shop.books;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.PetCollection;
import me.pou.app2.pet.PetKindList;

/**
 * The outside pets (species) the player owns, and the one shown outside.
 */
public class BookCollection extends ItemContainer {

	public PetCollection selected;

	public BookCollection() {
		super(new PetKindList(), null);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new PetCollection(item, this);
	}

	@Override
	public void refresh() {
		// Default pet when nothing was loaded: kind 30, the same fallback PetWalkPet uses.
		selected = (PetCollection) getItemForKey(30);
	}

	@Override
	public void loadState(String data, int version, int type) {
		if (!data.equals("")) {
			try {
				JSONObject o = new JSONObject(data);
				parseItems(o, version, type);
				selected = (PetCollection) getItem(context.adjustId(o.optInt("a"), version, type));
			} catch (Exception e) {
			}
		}
		if (selected == null) {
			refresh();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject o = super.toJson();
		if (o != null) {
			try {
				o.put("a", selected.getCode());
			} catch (Exception e) {
			}
		}
		return o;
	}
}
