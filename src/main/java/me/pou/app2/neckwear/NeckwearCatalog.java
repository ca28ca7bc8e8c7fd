/*
 * Describes the neckwear tree for the shop under kind 30, the same value NeckwearItem.getKind
 * returns. getNode maps any item code to the group that holds it, and getRootNodes gives the four
 * top groups in menu order.
 */
package me.pou.app2.neckwear;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class NeckwearCatalog extends ItemTree {
	
	public NeckwearCatalog() {
		super(30);
	}
	
	@Override
	public String getNameFor(int rawCode, int normalizedCode) {
		return getName();
	}
	
	@Override
	public ItemCollection getNode(int code) {
		NeckwearGroup group = null;
		
		// Below 400 the code is cut to hundreds but keeps its higher digits, so 5318 gives group
		// 5300. Codes 401 to 403 keep five digits, so 1203401 gives 3401, and 404 to 999 give
		// null.
		int normalizedCode = code % 1000;
		
		if ( normalizedCode < 400 ) {
			group = new NeckwearGroup(code / 100 * 100);
			
		} else {
			
			switch ( normalizedCode ) {
				case 400:
					group = new NeckwearGroup(code % 1000);
					break;
					
				case 401:
				case 402:
				case 403:
					group = new NeckwearGroup(code % 100000);
					break;
			}
		}
		
		return group;
	}
	
	@Override
	public ArrayList getRootNodes() {
		ArrayList items = new ArrayList();
		
		items.add( new NeckwearGroup(300) );
		items.add( new NeckwearGroup(4000) );
		items.add( new NeckwearGroup(200) );
		items.add( new NeckwearGroup(100) );
		
		return items;
	}
	
	@Override
	public ArrayList getRootItems() {
		return null;
	}
	
	@Override
	public String getName() {
		return "neckwears";
	}
	
	@Override
	public boolean canSelect(int rawCode, int normalizedCode) {
		return normalizedCode >= 186;
	}
	
	@Override
	public boolean isExpandable() {
		return true;
	}
}
