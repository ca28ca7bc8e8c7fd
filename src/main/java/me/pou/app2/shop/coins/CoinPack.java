/*
 * Describes one coin pack on sale. It holds the coin amount, bonus tier and product id, and picks
 * its row icon from its item id. On unlock it credits the coins to the pet's purchased or bonus
 * counter before the state is synced.
 */
package me.pou.app2.shop.coins;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;

public class CoinPack extends UnlockableItem {
    public IntCounter coins;
    public int tier;

    public CoinPack(int itemId, int coinAmount, String displayAmount, String priceLabel, int tier, String productId, boolean flag) {
        // The flag picks 1 when true and 2 when false. A negative price sells the pack in the store.
        super(3, itemId, flag ? 1 : 2, -1, 1);
        this.coins = new IntCounter(coinAmount);
        this.title = priceLabel;
        this.tier = tier;
        this.productId = productId;
        // currency holds the amount text rather than a price: the localized N_coins string with
        // its # replaced by displayAmount, for example "2,000".
        this.currency = App.getLocalizedString(R.string.N_coins).replace("#", displayAmount);
    }

    public Bitmap getIcon() {
        int packIndex;
        // Maps item ids to pack artwork. Ids 2 and 5 share pack2, 4 and 6 share pack4, 3 gives
        // pack3 and 7 gives pack5. Any other id, such as 1, falls back to pack1.
        switch(this.itemId) {
            case 2:
            case 5:
                packIndex = 2;
                break;
            case 3:
                packIndex = 3;
                break;
            case 4:
            case 6:
                packIndex = 4;
                break;
            case 7:
                packIndex = 5;
                break;
            default:
                packIndex = 1;
        }

        return Assets.loadBitmap("coin/pack" + packIndex + ".png");
    }

    @Override
    public Bitmap loadIcon(App app) {
        // Returns null; CoinPackView builds its icon from getIcon instead.
        return null;
    }

    @Override
    public void applyUnlock(App app, PetState pet, AppView view, boolean purchased) {
        // A purchase adds to purchasedCoins and marks the app's dailyRewardDone. Any other unlock
        // adds the same amount to bonusCoins.
        if (purchased) {
            pet.coins.purchasedCoins.add(this.coins.get());
            if (!app.dailyRewardDone) {
                app.dailyRewardDone = true;
            }
        } else {
            pet.coins.bonusCoins.add(this.coins.get());
        }

        if (view != null) {
            view.updateCoinLabel();
        }

        // Coins are credited and the label refreshed before the base unlock runs. The sync comes
        // last, after the counters have changed.
        super.applyUnlock(app, pet, view, purchased);
        app.syncState(true, false, true, false, null);
    }
}
