package me.pou.app2.pet;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;
import me.pou.app2.eyecolor.EyeColorManager;
import me.pou.app2.eyeglasses.EyeglassesSaveData;
import me.pou.app2.eyelashes.EyelashManager;
import me.pou.app2.eyeliners.EyelinerManager;
import me.pou.app2.eyeshadow.EyeshadowTree;
import me.pou.app2.g.k.bodycolor.BodyColorManager;
import me.pou.app2.g.k.feetcolor.FeetColorManager;
import me.pou.app2.pet.color.HeadColorManager;
import me.pou.app2.pet2.NoseColorState;
import me.pou.app2.pet3.PetState;

/**
 * One species of outside pet as owned by the player, with its colours and face. The sub-containers
 * are found by their tree ids, since they are made before this class's fields.
 */
public class PetCollection extends ToggleItem {

	public PetCollection(Item pet, ItemContainer holder) {
		super(pet, holder);
	}

	@Override
	protected ArrayList createSubItems() {
		ArrayList list = new ArrayList();
		list.add(new BodyColorManager(this));
		list.add(new HeadColorManager(this));
		list.add(new NoseColorState(this));
		list.add(new FeetColorManager(this));
		list.add(new EyeColorManager(this));
		list.add(new EyelashManager(this));
		list.add(new EyelinerManager(this));
		list.add(new EyeshadowTree(this));
		list.add(new EyeglassesSaveData(this));
		return list;
	}

	public Pet getPet() {
		return (Pet) manager;
	}

	/**
	 * The species code, saved as "knd" with the pet's looks.
	 */
	public int getKind() {
		return getCode();
	}

	public BodyColorManager getAppearance() {
		return (BodyColorManager) findSubItem(40);
	}

	public HeadColorManager getClothes() {
		return (HeadColorManager) findSubItem(41);
	}

	public NoseColorState getHat() {
		return (NoseColorState) findSubItem(42);
	}

	public FeetColorManager getAccessory() {
		return (FeetColorManager) findSubItem(43);
	}

	public EyeColorManager getFace() {
		return (EyeColorManager) findSubItem(4);
	}

	public EyelashManager getHair() {
		return (EyelashManager) findSubItem(6);
	}

	public EyelinerManager getEyes() {
		return (EyelinerManager) findSubItem(7);
	}

	public EyeshadowTree getMouth() {
		return (EyeshadowTree) findSubItem(27);
	}

	public EyeglassesSaveData getNose() {
		return (EyeglassesSaveData) findSubItem(5);
	}

	/**
	 * Undoes the preview of a species not bought yet, which has no colours chosen.
	 */
	public void revertEffect(App app, PetState state, AppView view) {
		getAppearance().selected = null;
		getClothes().selected = null;
		getHat().selected = null;
		getAccessory().selected = null;
	}
}
