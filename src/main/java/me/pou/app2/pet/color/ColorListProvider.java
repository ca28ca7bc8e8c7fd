/*
 * Supplies the twenty head colors as a flat catalogue. getRootItems builds HeadColor 1 through 20
 * fresh on each call, and there are no child or root nodes. The kind 41 passed up matches
 * HeadColor.getKind, and every entry is selectable.
 */
package me.pou.app2.pet.color;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.shop.ItemTree;

public class ColorListProvider extends ItemTree {
  public ColorListProvider() { super(41); }
  
  @Override
  public String getNameFor(int kind, int capacity) { return getName(); } 
  
  @Override
  public ItemCollection getNode(int size) { return null; }

  @Override
  public ArrayList getRootNodes() { return null; }

  @Override
  public boolean canSelect(int level, int max) { return true; }

  @Override
  public ArrayList getRootItems() {
    ArrayList items = new ArrayList();
    
    for (int i = 1; i <= 20; ++i) {
      items.add(new HeadColor(i));
    }
    
    return items;
  }

  @Override
  public boolean isExpandable() { return true; }
  
  @Override
  public String getName() { return "hedCol"; }
}
