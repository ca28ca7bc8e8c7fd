/*
 * Purchase dialog for one body colour that previews the choice on data.target while it is open.
 * refreshContent shows the current item; when data.shared is set, it also selects the clothes, hat
 * and accessory entries with the same colour id and keeps them in colorItem, patternItem and
 * feetItem. onAfterPurchase then applies those entries. dispose puts the target back to the stored
 * selection, and onCancel reverts the collection effect for a shared colour.
 */
package me.pou.app2.g.k.bodycolor;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.pet.PetCollection;
import me.pou.app2.g.k.feetcolor.FeetColorItem;
import me.pou.app2.g.k.feetcolor.FeetColorManager;
import me.pou.app2.pet.color.HeadColorManager;
import me.pou.app2.pet.color.HeadColorSlot;
import me.pou.app2.pet2.NoseColorSlot;
import me.pou.app2.pet2.NoseColorState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class BodyColorEditor extends UpgradeDialog
{
	private PetActionInfo data;

	/**
	 * Only refreshContent fills these, and only in the shared case; onAfterPurchase applies them,
	 * so refreshContent must have run before a shared purchase.
	 */
	private Upgrade colorItem, patternItem, feetItem;

	public BodyColorEditor(App app, PetState state, AppView view, Widget list, BodyColorItem item,
			PetActionInfo data)
	{
		super(app, state, view, list, data.items, item, false);
		this.data = data;
	}

	@Override
	protected void onAfterPurchase(boolean confirmation)
	{
		if (data.shared)
		{
			PetCollection collection = data.collection;
			collection.applyEffect(app, screen, view, true);
			colorItem.applyEffect(app, screen, view, false);
			patternItem.applyEffect(app, screen, view, false);
			feetItem.applyEffect(app, screen, view, false);
			// dispose reads the books selection back to apply the face, so pointing it at this
			// collection keeps the bought colours on the target.
			screen.books.selected = collection;
		}
		BodyColorManager container = data.collection.getAppearance();
		// state.changed is set when the selection changes or the previewed shared colour was just stored.
		if (data.shared || container.selected != item)
		{
			container.selected = (BodyColorItem) item;
			screen.changed = true;
		}
		if (data.hasChanged())
			data.panel.reload();
		super.onAfterPurchase(confirmation);
	}

	@Override
	protected String getTitle()
	{
		return ((BodyColor) item.manager).getName();
	}

	@Override
	public void dispose()
	{
		// Closing the dialog restores the target from the stored selection, so a preview that was
		// not bought does not stay on the pet.
		if (data.shared)
			data.target.applyFace(screen.books.selected);
		else
			data.target.setBody(data.collection.getAppearance().selected);
		super.dispose();
	}

	@Override
	protected void refreshContent()
	{
		BodyColorItem color = (BodyColorItem) item;
		if (data.shared)
		{
			// the shared color is also picked in the other color lists of the collection
			PetCollection collection = data.collection;
			collection.getAppearance().selected = color;
			int id = color.getBodyColor().getColorId();
			HeadColorManager clothes = collection.getClothes();
			// Each lookup uses the body colour id as its key, which keeps the three lists on the
			// same colour; e.g. colour 7 selects entry 7 in the clothes, hat and accessory lists.
			colorItem = clothes.getItemByKey(id);
			clothes.selected = (HeadColorSlot) colorItem;

			NoseColorState hat = collection.getHat();
			patternItem = hat.getItemByKey(id);
			hat.selected = (NoseColorSlot) patternItem;

			FeetColorManager accessory = collection.getAccessory();
			feetItem = accessory.getItemByKey(id);
			accessory.selected = (FeetColorItem) feetItem;
			data.target.applyFace(collection);
		}
		else
		{
			data.target.setBody(color);
		}
	}

	@Override
	protected void onCancel()
	{
		if (data.shared)
			data.collection.revertEffect(app, screen, view);
		super.onCancel();
	}
}
