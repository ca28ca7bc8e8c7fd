/*
 * Base for shop potions, which pass 16, their type, 1, cost and sell price to the superclass;
 * subclasses supply the name and description. The icon is read from potions/<itemId>.png. consume
 * counts one use and plays the consume sound, and applyUnlock also reloads the room shelf and
 * selects this potion on it. parseState reads the spent count from an older key for saves from
 * builds below 74.
 */
package me.pou.app2.potions;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.util.Assets;

import org.json.JSONObject;

public abstract class Potion extends UnlockableItem {	
	public Potion(int type, int cost, int sellPrice) {
		super(16, type, 1, cost, sellPrice);
	}

	@Override
	public Bitmap loadIcon(App app) {
		return Assets.loadBitmap("potions/" + itemId + ".png");
	}
	
	/**
	 * Always returns true here; subclasses can override it to add effects.
	 */
	public boolean consume(PetState pet, Pet layout, AppView view) {
		spentCount.increment();
		view.app.musicPlayer.play(Sounds.CONSUME);
		return true;
	}
	
	public abstract String getName();
	public abstract String getDescription();
	
	@Override
	public void applyUnlock(App app, PetState pet, AppView view, boolean refreshLayout) {
		super.applyUnlock(app, pet, view, refreshLayout);
		// The shelf list is rebuilt and its cursor put on this potion.
		pet.outsideRooms.reload();
		pet.outsideRooms.selectByViewId(itemId);
		if (view instanceof RoomView) ((RoomView) view).refreshShelfInfo();
	}
	
	@Override
	public void parseState(JSONObject source, int version, int build) {
		super.parseState(source, version, build);
		// saves from builds before 74 keep the count under "nC"
		if (build < 74) spentCount.set(source.optInt("nC"));
	}
}
