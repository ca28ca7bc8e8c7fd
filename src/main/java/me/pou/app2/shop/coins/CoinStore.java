/*
 * Keeps the coin ledger: counters for coins gained and spent, plus the seven coin packs on sale.
 * getTitle writes the counters and item list to a JSON string under short keys, and loadItems
 * reads the same keys back, migrating older save versions. The spendable balance is the sum of the
 * gain counters minus spentGold and spentCoins, clamped at zero.
 */
package me.pou.app2.shop.coins;

import java.util.Iterator;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.util.IntCounter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class CoinStore extends ShopItemList {
   public IntCounter bonusCoins = new IntCounter();
   public IntCounter purchasedCoins = new IntCounter();
   public IntCounter freeCoins = new IntCounter();
   public IntCounter spentCoins = new IntCounter();
   public IntCounter spentGold = new IntCounter();
   public IntCounter lockedFeatures = new IntCounter();
   public IntCounter cartFeatures = new IntCounter();
   public IntCounter lateFeatures = new IntCounter();
   public IntCounter cartTotal = new IntCounter();
   public IntCounter facebookRewards = new IntCounter();
   public IntCounter twitterRewards = new IntCounter();
   public IntCounter videoRewards = new IntCounter();
   public IntCounter feedbackRewards = new IntCounter();
   public IntCounter twitchRewards = new IntCounter();
   public IntCounter vipRewards = new IntCounter();

   public CoinStore(PetState pet) {
      super(pet);
      // Each pack takes its item id, coin amount, display text, price label, tier, product id and
      // flag. Ids 1 to 7 each appear once, and loading finds packs by these ids.
      this.addItem(new CoinPack(1, 2000, "2,000", "0", 0, "me.pou.coins.two_thousand", true));
      this.addItem(new CoinPack(5, 4800, "4,800", "1.99", 16, "me.pou.coins.pack_4800", false));
      this.addItem(new CoinPack(2, 6000, "6,000", "0", 16, "me.pou.coins.six_thousand", true));
      this.addItem(new CoinPack(3, 15000, "15,000", "0", 33, "me.pou.coins.fifteen_thousand", true));
      this.addItem(new CoinPack(6, 48000, "48,000", "11.99", 50, "me.pou.coins.pack_48000", false));
      this.addItem(new CoinPack(4, 50000, "50,000", "0", 50, "me.pou.coins.fifty_thousand", true));
      this.addItem(new CoinPack(7, 125000, "125,000", "0", 60, "me.pou.coins.pack_125k", true));
   }

   public static final int getFacebookCap() {
      return 888888;
   }

   public static final int getTwitterCap() {
      return 888888;
   }

   public static final int getVideoCap() {
      return 20;
   }

   @Override
   public String getTitle() {
      String result = "";

      try {
         JSONStringer stringer = new JSONStringer();
         // The c key stores getOwnedTotal, which is derived from other counters; loadItems never
         // reads it back. On any JSON error the method returns an empty string.
         stringer.object().key("i").value(this.toJson()).key("g").value(this.bonusCoins.get()).key("b").value(this.purchasedCoins.get()).key("x").value(this.freeCoins.get()).key("s").value(this.spentGold.get()).key("t").value(this.spentCoins.get()).key("c").value(this.getOwnedTotal()).key("fL").value(this.lockedFeatures.get()).key("fA").value(this.cartFeatures.get()).key("fT").value(this.lateFeatures.get()).key("fC").value(this.cartTotal.get()).key("fP").value(this.facebookRewards.get()).key("fG").value(this.twitterRewards.get()).key("fF").value(this.videoRewards.get()).key("fFb").value(this.feedbackRewards.get()).key("fTw").value(this.twitchRewards.get()).key("fVA").value(this.vipRewards.get()).endObject();
         result = stringer.toString();
      } catch (Exception e) {
         return result;
      }

      return result;
   }

   @Override
   public void loadItems(String data, int mode, int version) {
      boolean empty;
      // data must be non-null, because equals is called outside the try. An empty string returns
      // before any counter changes.
      if (data.equals("")) {
         empty = true;
      } else {
         empty = false;
      }

      try {
         if(empty)
            return;
         JSONObject json = new JSONObject(data);
         this.bonusCoins.set(json.optInt("g"));
         this.purchasedCoins.set(json.optInt("b"));
         this.freeCoins.set(json.optInt("x"));
         this.spentGold.set(json.optInt("s"));
         this.spentCoins.set(json.optInt("t"));
         this.lockedFeatures.set(json.optInt("fL"));
         this.cartFeatures.set(json.optInt("fA"));
         this.lateFeatures.set(json.optInt("fT"));
         int cartCount;
         // saves before version 111 stored this counter under "fS"
         if(version < 111) {
            cartCount = json.optInt("fS");
         } else {
            cartCount = json.optInt("fC");
         }
         this.cartTotal.set(cartCount);
         this.facebookRewards.set(json.optInt("fP"));
         this.twitterRewards.set(json.optInt("fG"));
         this.videoRewards.set(json.optInt("fF"));
         this.feedbackRewards.set(json.optInt("fFb"));
         this.twitchRewards.set(json.optInt("fTw"));
         this.vipRewards.set(json.optInt("fVA"));
         // getJSONArray throws if p is missing, and the outer catch then ends the load with the
         // counters above already set. Version 74 and later use loadFromJson.
         if (version < 74) {
            // older saves keep how often each pack was bought in a "p" array
            JSONArray packs = json.getJSONArray("p");
            int count = packs.length();

            for(int index = 0; index < count; ++index) {
               JSONObject entry = packs.optJSONObject(index);
               // Entries whose i matches no pack are skipped.
               CoinPack pack = (CoinPack)this.findItem(entry.optInt("i"));
               if (pack != null) {
                  pack.boughtCount.set(entry.optInt("o"));
               }
            }
         } else {
            this.loadFromJson(json, mode, version);
         }

         // Saves before version 62 get bonusCoins reset to 200 and purchasedCoins rebuilt from
         // purchase counts. For example, a 2,000-coin pack bought twice adds 4,000.
         if (version < 62) {
            this.bonusCoins.set(200);
            Iterator items = this.iterator();

            while(items.hasNext()) {
               CoinPack pack = (CoinPack)items.next();
               IntCounter purchased = this.purchasedCoins;
               int bought = pack.boughtCount.get();
               purchased.add(pack.coins.get() * bought);
            }
         }

         // Same sum as getCoinBalance but without the clamp. Example: bonus 200, spentCoins 500
         // and everything else 0 give -300. freeCoins then gains 300 and bonusCoins gains 1,
         // leaving a balance of 1.
         int balance = this.bonusCoins.get() + this.getOwnedTotal() + this.purchasedCoins.get() + this.freeCoins.get() - this.spentGold.get() - this.spentCoins.get();
         // make up for a negative balance
         if (balance < 0) {
            this.freeCoins.add(-balance);
            this.bonusCoins.add(1);
         }
      } catch (Exception e) {
         ;
      }
   }

   public int getCoinBalance() {
      // Clamped at zero, so a ledger whose spending exceeds its gains reads as 0.
      return Math.max(0, this.bonusCoins.get() + this.getOwnedTotal() + this.purchasedCoins.get() + this.freeCoins.get() - this.spentGold.get() - this.spentCoins.get());
   }

   public int getOwnedTotal() {
      // Sums ten counters that count as gains toward the balance, alongside bonus, purchased and
      // free coins.
      return this.lockedFeatures.get() + this.cartFeatures.get() + this.lateFeatures.get() + this.cartTotal.get() + this.facebookRewards.get() + this.twitterRewards.get() + this.videoRewards.get() + this.feedbackRewards.get() + this.twitchRewards.get() + this.vipRewards.get();
   }

   public void addBonus() {
      // Sets rather than adds, so calling it twice still leaves bonusCoins at 200.
      this.bonusCoins.set(200);
   }
}
