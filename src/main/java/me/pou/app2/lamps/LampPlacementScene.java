/*
 * An item dialog for choosing a lamp. It previews the lamp in the room while open. On a change it
 * stores the choice as the current lamp and refreshes the room. On close it puts the stored
 * current lamp back.
 */
package me.pou.app2.lamps;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

public class LampPlacementScene extends ItemDialog
{

	public LampPlacementScene(App pApp, PetState pPetState, AppView view, Widget pParent, Lamp upgrade)
	{
		super(pApp, pPetState, view, pParent, upgrade, false);
	}

	/**
	 * Besides giving the name, this puts the lamp into the room as a preview. The cast throws
	 * ClassCastException if the view is not a RoomView.
	 */
	@Override
	protected String getItemName(UnlockableItem upgrade)
	{
		((RoomView)view).setLamp((Lamp) upgrade);
		return ((Lamp)upgrade).getName(app);
	}

	@Override
	protected void notifyChange(UnlockableItem currentValue, boolean ungrade)
	{
		// Only replaces the store's current lamp when a different lamp was chosen. The room
		// refresh and the superclass notification run in every case.
		if (screen.lamps.currentLamp != currentValue)
		{
			screen.lamps.currentLamp = (Lamp) currentValue;
		} 

		if (view instanceof RoomView) ((RoomView) view).roomWorld.refresh();
		super.notifyChange(currentValue, ungrade);
	}


	/**
	 * Undoes any preview from getItemName that was not committed through notifyChange.
	 */
	@Override
	public void dispose()
	{
		// show the selected lamp in the room again
		((RoomView)view).setLamp(screen.lamps.currentLamp);
		super.dispose();
	}
}
