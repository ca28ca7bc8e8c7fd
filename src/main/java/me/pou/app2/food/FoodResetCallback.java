/*
 * Passed to purchaseByCost by FoodBuyButton.onTap; running it sets the badge to "x" plus
 * netCounter and the buy button's alpha to 0.
 */
package me.pou.app2.food;

import me.pou.app2.k.callback.ActionListener;

class FoodResetCallback implements ActionListener {
    final FoodBuyButton button;

    FoodResetCallback(FoodBuyButton food) {
        button = food;
    }

    @Override
    public void run() {
        button.countLabel.text = ("x" + button.action.netCounter());
        button.buyButton.setAlpha(0);
    }
}
