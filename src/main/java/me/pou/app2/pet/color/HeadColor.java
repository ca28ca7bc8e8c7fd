/*
 * One of the palette head colors, identified by its code, 1 to 20 in ColorListProvider. ColorUtil
 * gives both its ARGB value and its localized name from that code. Its price is the owning pet's
 * getPrice, for example 949 for CatSpecies.
 */
package me.pou.app2.pet.color;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;
import me.pou.app2.util.ColorUtil;

public class HeadColor extends Item {
  public HeadColor(int index) { super(null, index); }
  
  @Override
  public int getKind() { return 41; }
  
  @Override
  public int getRequiredLevel(Upgrade upgrade) { return upgrade.holder.parent.getRequiredLevel(); } 
  
  public int getIndex() { return getCode(); }
  
  @Override
  public int getCost(Upgrade upgrade) { return ((Pet)upgrade.holder.parent.manager).getPrice(); }    
  
  // Palette color with full alpha added
  public int getColor() {
    return 0xFF000000 + ColorUtil.colorArgb(getIndex()); 
  }
  
  public String getLabel() {
    return App.getLocalizedStringByName(ColorUtil.colorName(getIndex()));
  }
}
