package me.pou.app2.pet2;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class NoseColorSlot extends ToggleItem {

    public NoseColorSlot(Item item, ItemContainer holder) {
        super(item, holder);
    }

    public NoseColor getColor() {
        return (NoseColor)manager;
    }
}
