/*
 * A toggleable upgrade slot for one head color; getHeadColor casts its manager back to the
 * HeadColor it was built from.
 */
package me.pou.app2.pet.color;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class HeadColorSlot extends ToggleItem { 
  public HeadColorSlot(Item item, ItemContainer holder) {
    super(item, holder);
  }
  
  public HeadColor getHeadColor() {
    return (HeadColor)manager;
  }
}
