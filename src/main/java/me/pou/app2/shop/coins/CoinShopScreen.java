/*
 * Lists the ways to get coins: one row for each type-1 item in the screen's coin store, then
 * free-coin rows. Each free-coin row appears only while its counter is under its cap, or while the
 * app reports ready. The listener given to the constructor goes to every pack row.
 */
package me.pou.app2.shop.coins;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.coins.freeCoins.FollowTwitterItem;
import me.pou.app2.shop.coins.freeCoins.LikeUsFacebookItem;
import me.pou.app2.shop.coins.freeCoins.WatchVideoItem;

public class CoinShopScreen extends ListPanel {
    private CoinSelectListener listener;

    public CoinShopScreen(App app, PetState pet, AppView view, Widget parent, CoinSelectListener listener) {
        super(app, pet, view, parent, true, app.getString(me.pou.app2.R.string.get_coins));
        this.listener = listener;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList<>();
        Iterator packs = this.screen.coins.itemsOfType(1).iterator();

        while(packs.hasNext()) {
            items.add(new CoinPackView(this, (CoinPack)packs.next(), this.listener));
        }

        // Both caps use strict less-than, so a counter equal to its cap hides its row.
        if (this.screen.coins.feedbackRewards.get() < CoinStore.getFacebookCap()) {
            items.add(new LikeUsFacebookItem(this));
        }

        if (this.screen.coins.twitchRewards.get() < CoinStore.getTwitterCap()) {
            items.add(new FollowTwitterItem(this));
        }

        if (this.app.isReady()) {
            items.add(new WatchVideoItem(this));
        }

        return items;
    }
}
