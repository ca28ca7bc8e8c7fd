/*
 * Shop toggle entry for a body color. It runs the base effect first, then sets app.dailyRewardDone
 * when code 14 is applied silently and the flag is still clear.
 */
package me.pou.app2.g.o.bodycolor;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;
import me.pou.app2.pet3.PetState;

public class BodyColorButton extends ToggleItem {
    public BodyColorButton(Item item, ItemContainer manager) {
        super(item, manager);
    }

    @Override
    public void applyEffect(App app, PetState x, AppView view, boolean silent) {
        super.applyEffect(app, x, view, silent);
        if (silent && !app.dailyRewardDone) {
            if (getCode() == 14) {
                app.dailyRewardDone = true;
            }
        }
    }

    public BodyColor getBodyColor() {
        return (BodyColor)manager;
    }
}
