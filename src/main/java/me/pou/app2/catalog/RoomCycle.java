/*
 * Uses the same ring navigation as the furniture catalog, over ten section ids and their tip ids.
 * Both arrays are built lazily on the first next or previous call, and nextTip and previousTip
 * rely on that having happened.
 */
package me.pou.app2.catalog;

import me.pou.app2.R;

public abstract class RoomCycle {

	private static int [] names;
	private static int [] tips;

	/**
	 * Looks for an exact match in names. The last entry and an unknown id both yield names[0], so
	 * friends leads to kitchen.
	 */
	public static int next(int name){
		if(names == null){
			init();
		}
		int nextName = names[0];
		for(int i=0;i<names.length;i++){
			if(names[i] == name){
				if(i < names.length - 1){
					nextName = names[i+1];
				}
				break;
			}
		}
		return nextName;
	}
	
	private static void init() {
		names = new int []{
				R.string.kitchen,
				R.string.food,
				R.string.fat,
				R.string.bathroom,
				R.string.lab,
				R.string.gameroom,
				R.string.bedroom,
				R.string.hall,
				R.string.wallpapers,
				R.string.friends
		};
		tips = new int []{
				R.string.kitchen_tip,
				R.string.food_tip,
				R.string.fat_tip,
				R.string.bathroom_tip,
				R.string.lab_tip,
				R.string.gameroom_tip,
				R.string.bedroom_tip,
				R.string.hall_tip,
				R.string.wallpapers_tip,
				R.string.friends_tip
		};
	}

	/**
	 * Steps back in the ring, so kitchen wraps to friends. An unknown id yields kitchen.
	 */
	public static int previous(int name){
		if(names == null){
			init();
		}
		int nextName = names[0];
		for(int i=0;i<names.length;i++){
			if(names[i] == name){
				if(i > 0){
					nextName = names[i-1];
				} else {
					nextName = names[names.length - 1];
				}
				break;
			}
		}
		return nextName;
	}
	
	/**
	 * Steps through tips the same way as next. tips stays null until init has run through next or
	 * previous.
	 */
	public static int nextTip(int name){
		int nextName = tips[0];
		for(int i=0;i<tips.length;i++){
			if(tips[i] == name){
				if(i < tips.length - 1){
					nextName = tips[i+1];
				}
				break;
			}
		}
		return nextName;
	}
	
	public static int previousTip(int name){
		int nextName = tips[0];
		for(int i=0;i<tips.length;i++){
			if(tips[i] == name){
				if(i > 0){
					nextName = tips[i-1];
				} else {
					nextName = tips[tips.length - 1];
				}
				break;
			}
		}
		return nextName;
	}

	/**
	 * Numbers only six of the ten ids, and not by their place in the array. Bathroom is fourth in
	 * names but gives 2. Food, fat, wallpapers, friends and any other id give 0.
	 */
	public static int indexOf(int name){
		switch(name){
			case R.string.kitchen:
				return 1;
			case R.string.bathroom:
				return 2;
			case R.string.lab:
				return 3;
			case R.string.gameroom:
				return 4;
			case R.string.bedroom:
				return 5;
			case R.string.hall:
				return 6;
		}
		return 0;
	}
}
