/*
 * Network player for the pet walk. It holds a Character sprite shown at half scale with pivot
 * factor 1, along with a timer, a target and a position. Each render call replaces the timer and
 * clears the target. setData rebuilds the sprite from the "pet" object in the player data.
 */
package me.pou.app2.game.petwalk;

import me.pou.app2.pet.Pet;
import me.pou.app2.pet.PetCollection;
import me.pou.app2.pet.PetKindList;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.util.IntCounter;

import org.json.JSONObject;

public class PetWalkPet extends NetworkPlayer {

	public Character sprite = new Character();
	public IntCounter timer;
	public WalkTarget target;
	public float posX;
	public float posY;

	public PetWalkPet(int player_id, String name, JSONObject data, boolean is_me) {
		super(player_id, name, data, is_me);

		sprite.setScale(0.5f);
		sprite.setPivotFactor(1.0f);
	}

	@Override
	public void render() {
		super.render();

		renderer.setScale(0.3f);
		timer = new IntCounter();
		target = null;
	}
 
	@Override
	public void setData(JSONObject data) {
		super.setData(data);
		if (data != null) {
			try {
				JSONObject pet_data = data.getJSONObject("pet");
				PetKindList kinds = new PetKindList();

				Pet pet = (Pet) kinds.findItemById(pet_data.optInt("knd"));
				// Kind 30 is the fallback when "knd" is missing or unknown. Any exception in this
				// block is swallowed, so the sprite keeps whatever was applied before the failure.
				if (pet == null) pet = (Pet) kinds.findItemById(30);

				PetCollection collection = new PetCollection(pet, null);

				// update the sprite with pet data
				sprite.applyFace(collection);
				sprite.loadFromJson(pet_data);

			} catch (Exception e) {}
		}
	}
}
