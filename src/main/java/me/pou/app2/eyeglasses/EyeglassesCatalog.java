/*
 * Describes the eyeglasses item tree: five root style nodes, the lookup of a node from the last
 * three digits of a code, and the rewriting of saved codes from levels below 166 into the current
 * numbering. getNode picks a GlassesStyle or an EyeglassesSeries from that part number. adjustId
 * and canSelect share the 166 threshold, so codes are rewritten exactly at the levels where
 * selection is still refused.
 */
package me.pou.app2.eyeglasses;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class EyeglassesCatalog extends ItemTree {

	public EyeglassesCatalog() {
		super(5);
	}

	@Override
	public String getNameFor(int code, int stage) {
		// Both arguments are ignored; every code gets the tree's fixed name from getName.
		return getName();
	}

	@Override
	public ArrayList getRootNodes() {
		// The roots come back in this order (40, 10, 20, 50, 3000), and EyeglassesListScreen turns
		// them into rows in the same order.
		ArrayList nodes = new ArrayList();
		nodes.add(new GlassesStyle(40));
		nodes.add(new GlassesStyle(10));
		nodes.add(new GlassesStyle(20));
		nodes.add(new GlassesStyle(50));
		nodes.add(new GlassesStyle(3000));
		return nodes;
	}	
	
	// Below level 166 the part number (code % 1000) is mapped to a new id
	@Override
	public int adjustId(int code, int stage, int level) {
		// From level 166 on, codes are already in the current numbering and are returned as they
		// are.
		if (level >= 166)
		{
			return code;
		}

		// The code splits into a part number and a type; for 5103 the part is 103 and the type is
		// 5.
		int partCode = code % 1000;
		int type = code / 1000;
		if (partCode <= 111)
		{
			// The new id puts the type in the hundred-thousands place and adds a group tag and an
			// offset; for 5103, baseId is 500010 and case 103 gives 516010.
			int baseId = type * 100000 + 10;
			switch (partCode)
			{
				case 101:
					code = baseId + 3000;
					break;
				case 102:
					code = baseId + 6000;
					break;
				case 103:
					code = baseId + 16000;
					break;
				case 104:
					code = baseId + 5000;
					break;
				case 105:
					code = baseId + 8000;
					break;
				case 106:
					code = baseId + 4000;
					break;
				case 107:
					code = baseId + 10000;
					break;
				case 108:
					code = baseId + 12000;
					break;
				case 109:
					code = baseId + 1000;
					break;
				case 110:
					code = baseId + 18000;
					break;
				case 111:
					code = baseId + 19000;
					break;
			}
		}
		else if (partCode <= 210)
		{
			// Part numbers 112 to 200 also reach this branch but match no case, so they come back
			// unchanged; 204 with type 2 gives 200020 + 3000 = 203020.
			int baseId = type * 100000 + 20;
			switch (partCode)
			{
				case 201:
					code = baseId + 13000;
					break;
				case 202:
					code = baseId + 16000;
					break;
				case 203:
					code = baseId + 6000;
					break;
				case 204:
					code = baseId + 3000;
					break;
				case 205:
					code = baseId + 9000;
					break;
				case 206:
					code = baseId + 1000;
					break;
				case 207:
					code = baseId + 18000;
					break;
				case 208:
					code = baseId + 4000;
					break;
				case 209:
					code = baseId + 10000;
					break;
				case 210:
					code = baseId + 8000;
					break;
			}
		}
		else if (partCode <= 311)
		{
			int baseId = type * 100000 + 30;
			switch (partCode)
			{
				case 301:
					code = baseId + 13000;
					break;
				case 302:
					code = baseId + 16000;
					break;
				case 303:
					code = baseId + 6000;
					break;
				case 304:
					code = baseId + 3000;
					break;
				case 305:
					code = baseId + 9000;
					break;
				case 306:
					code = baseId + 1000;
					break;
				case 307:
					code = baseId + 15000;
					break;
				case 308:
					code = baseId + 4000;
					break;
				case 309:
					code = baseId + 10000;
					break;
				case 310:
					code = baseId + 8000;
					break;
				case 311:
					code = baseId + 18000;
					break;
			}
		}
		else if (partCode <= 331)
		{
			// Parts 321 to 331 map to fixed codes that ignore the type, so 7325 and 2325 both
			// become 6031; parts 312 to 320 match no case and stay as they were.
			switch (partCode)
			{
				case 321:
					code = 13031;
					break;
				case 322:
					code = 18031;
					break;
				case 323:
					code = 4031;
					break;
				case 324:
					code = 16031;
					break;
				case 325:
					code = 6031;
					break;
				case 326:
					code = 3031;
					break;
				case 327:
					code = 5031;
					break;
				case 328:
					code = 8031;
					break;
				case 329:
					code = 9031;
					break;
				case 330:
					code = 10031;
					break;
				case 331:
					code = 1031;
					break;
			}
		}
		else if (partCode <= 411)
		{
			// Same scheme with group tag 40; 409 with type 1 gives 100040 + 1000 = 101040.
			int baseId = type * 100000 + 40;
			switch (partCode)
			{
				case 401:
					code = baseId + 13000;
					break;
				case 402:
					code = baseId + 16000;
					break;
				case 403:
					code = baseId + 6000;
					break;
				case 404:
					code = baseId + 3000;
					break;
				case 405:
					code = baseId + 5000;
					break;
				case 406:
					code = baseId + 8000;
					break;
				case 407:
					code = baseId + 9000;
					break;
				case 408:
					code = baseId + 10000;
					break;
				case 409:
					code = baseId + 1000;
					break;
				case 410:
					code = baseId + 18000;
					break;
				case 411:
					code = baseId + 4000;
					break;
			}
		}
		else if (partCode <= 511)
		{
			// Group tag 50 uses the same offsets as the 4xx group, so 503 with type 0 gives 50 +
			// 6000 = 6050.
			int baseId = type * 100000 + 50;
			switch (partCode)
			{
				case 501:
					code = baseId + 13000;
					break;
				case 502:
					code = baseId + 16000;
					break;
				case 503:
					code = baseId + 6000;
					break;
				case 504:
					code = baseId + 3000;
					break;
				case 505:
					code = baseId + 5000;
					break;
				case 506:
					code = baseId + 8000;
					break;
				case 507:
					code = baseId + 9000;
					break;
				case 508:
					code = baseId + 10000;
					break;
				case 509:
					code = baseId + 1000;
					break;
				case 510:
					code = baseId + 18000;
					break;
				case 511:
					code = baseId + 4000;
					break;
			}
		}
		// Part numbers above 511, and any that match no case, are returned unchanged.
		return code;
	}
	
	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public ItemCollection getNode(int code) {
		// Only the last three digits choose the node, so 5103 and 103 yield the same node.
		int partCode = code % 1000;
		if (GlassesStyle.isGrills(partCode))
		{
			return new GlassesStyle(partCode);
		}
		return new EyeglassesSeries(partCode);
	}
	
	@Override
	public String getName() {
		return "eyeglasses";
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

	@Override
	public boolean canSelect(int code, int level) {
		return level >= 166;
	}	
}
