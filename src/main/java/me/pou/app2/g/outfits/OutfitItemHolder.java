/*
 * Wraps an outfit item as a toggle item, and getOutfitItem casts the wrapped manager back to
 * OutfitItem.
 */
package me.pou.app2.g.outfits;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class OutfitItemHolder extends ToggleItem {
    public OutfitItemHolder(Item item, ItemContainer state) {
        super(item, state);
    }

    public OutfitItem getOutfitItem() {
        return (OutfitItem)manager;
    }

}
