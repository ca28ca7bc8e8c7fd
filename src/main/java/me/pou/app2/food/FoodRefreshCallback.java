/*
 * Passed to LockedDialog by FoodBuyButton.onTap; running it calls that row's refresh.
 */
package me.pou.app2.food;

import me.pou.app2.k.callback.ActionListener;

class FoodRefreshCallback implements ActionListener {
    final FoodBuyButton button;

    FoodRefreshCallback(FoodBuyButton food) {
        button = food;
    }

    @Override
    public void run() {
        button.refresh();
    }
}
