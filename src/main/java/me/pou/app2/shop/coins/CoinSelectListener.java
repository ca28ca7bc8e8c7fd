/*
 * Receives the coin count of a pack whose purchase callback ran.
 */
package me.pou.app2.shop.coins;

public  interface CoinSelectListener {
    void onSelect(int coins);
}
