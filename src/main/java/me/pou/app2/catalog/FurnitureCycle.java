/*
 * Steps through a fixed ring of five catalog section string ids, and a parallel ring of their tip
 * ids, and maps a section id to a number. Both arrays are shared by all the static methods and are
 * filled lazily by init on the first next or previous call. nextTip and previousTip read tips
 * without calling init, so next or previous must have run first.
 */
package me.pou.app2.catalog;

import me.pou.app2.R;

public abstract class FurnitureCycle {

	private static int [] names;
	private static int [] tips;

	/**
	 * Returns the id after name. The last entry and any id not in the list both give the first
	 * entry, so car leads to house.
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
				R.string.house,
				R.string.pet,
				R.string.garden,
				R.string.playground,
				R.string.car
		};
		tips = new int []{
				R.string.house_tip,
				R.string.pet_tip,
				R.string.garden_tip,
				R.string.playground_tip,
				R.string.garage_tip
		};
	}

	/**
	 * Returns the id before name, wrapping from the first entry to the last. An id that is not
	 * found gives the first entry.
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
	 * Gives 1 to 5 in the order of the names array, and 0 for any other id.
	 */
	public static int indexOf(int name){
		switch(name){
			case R.string.house:
				return 1;
			case R.string.pet:
				return 2;
			case R.string.garden:
				return 3;
			case R.string.playground:
				return 4;
			case R.string.car:
				return 5;
		}
		return 0;
	}
}
