/*
 * A tree of items grouped in nested collections, searched by item code. Subclasses supply the root
 * items, the root nodes and a lookup from id to node. findItem first searches the node that this
 * lookup returns, then the whole tree from the root. Each search is depth-first, checking a node's
 * own items before its children. Per-node lists can be memoised in SparseArrays supplied by the
 * caller, so repeated searches reuse them; getAllItems flattens the tree without any caching.
 */
package me.pou.app2.shop;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.util.IntCounter;

public abstract class ItemTree {
	private static final String TAG = ItemTree.class.getSimpleName();
	/**
	 * Backs getCount, which returns the counter's current value.
	 */
	private IntCounter cache;
	
	public ItemTree(int cacheSize) {
		cache = new IntCounter(cacheSize);
	}
	
	private final ArrayList resolveList(ItemCollection parentNode, SparseArray nodeLists) {
		ArrayList list;
		// Lists are memoised in the caller's SparseArray, keyed by the node's getId() and by 0
		// for the root. Nodes with equal ids share one entry.
		int nodeId = (parentNode != null) ? parentNode.getId() : 0;
				
		list = (ArrayList) nodeLists.get(nodeId);
		
		if (list == null) {
			list = (parentNode != null) ? parentNode.getAvailable() : getRootItems();
			
			// A null list is not stored, so a node without items is asked again on every search.
			if (list != null) {
				nodeLists.put(nodeId, list);
			}
		}
		
		return list;
	}
	
	private final ArrayList resolveOwned(ItemCollection parentNode, SparseArray nodeLists) {
		ArrayList list;
		// Uses the same memoising as resolveList, but for child nodes and in a separate map, so
		// one id can map to both an item list and a node list.
		int nodeId = (parentNode != null) ? parentNode.getId() : 0;
				
		list = (ArrayList) nodeLists.get(nodeId);
		
		if (list == null) {
			list = (parentNode != null) ? parentNode.getOwned() : getRootNodes();
			
			if (list != null) {
				nodeLists.put(nodeId, list);
			}
		}
		
		return list;
	}
	
	// Searches the node's own items first, then its child nodes recursively
	private final Item findIn(int id, ItemCollection parentNode, SparseArray availableLists, SparseArray ownedLists) {
		ArrayList items = resolveList(parentNode, availableLists);
		
		if (items != null) {
			for (Item item : (ArrayList<Item>)items) {
				// The id is compared with each item's getCode().
				if (item.getCode() == id) {
					return item;
				}
			}
		}
		
		ArrayList nodes = resolveOwned(parentNode, ownedLists);
		
		if (nodes != null) {
			Item match;
			
			for (ItemCollection node : (ArrayList<ItemCollection>)nodes) {
				// Recursion goes depth-first, so when codes repeat, the first match found wins.
				match = findIn(id, node, availableLists, ownedLists);
				
				if (match != null) {
					return match;
				}
			}
		}
		else {
			return null;
		}
		
		return null;
	}
	
	private final void collectAll(ItemCollection node, ArrayList destination) {
		ArrayList items = node.getAvailable();
		
		if (items != null) {
			destination.addAll(items);
		}
		
		items = node.getOwned();
		
		if (items != null) {
			for (ItemCollection child : (ArrayList<ItemCollection>)items) {
				collectAll(child, destination);
			}
		}
	}
	
	public abstract String getName();
	public abstract String getNameFor(int capacity, int category);
	
	public boolean canSelect(int index, int category) {
		return false;
	}
	
	public final Item findItem(int id,
			SparseArray availableCache,
			SparseArray ownedCache) {
		ItemCollection parent;
		Item item;
		
		// An id of 0 returns null without any search.
		if (id != 0) {
			// Example: for id 42, the node that getNode(42) returns is searched first. If that
			// node is null or holds no match, the full search from the root still runs, so a wrong
			// node only costs time.
			parent = getNode(id);
			
			if (parent != null) {
				item = findIn(id, parent, availableCache, ownedCache);
				
				if (item != null) {
					return item;
				}
			}
			
			return findIn(id, null, availableCache, ownedCache);
		}
		
		return null;
		
	}
	
	public final Item findItemById(int id) {
		// Fresh maps mean nothing is shared between calls. Pass the same maps to findItem to reuse
		// lists across lookups.
		return (id != 0) ? findItem(id, new SparseArray(), new SparseArray()) : null;
	}
	
	public int getCount() {
		return cache.get();
	}
	
	public boolean isExpandable() {
		return false;
	}
	
	public abstract ItemCollection getNode(int id);
	
	public abstract ArrayList getRootItems();
	public abstract ArrayList getRootNodes();
	
	public int adjustId(int id, int nodeId, int type) {
		return id;
	}
	
	/**
	 * Root items come first, followed by each root node's items and descendants in depth-first
	 * order.
	 */
	public final ArrayList getAllItems() {
		ArrayList items = new ArrayList();
		ArrayList itemList;
		ArrayList nodeList;
		
		itemList = getRootItems();
		
		if (itemList != null) {
			items.addAll(itemList);
		}
		
		nodeList = getRootNodes();
		
		if (nodeList != null) {
			for (ItemCollection node : (ArrayList<ItemCollection>)nodeList) {
				collectAll(node, items);
			}
		}
		else {
			return items;
		}
		
		return items;
	}
}
