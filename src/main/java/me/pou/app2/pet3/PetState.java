/*
 * Holds a virtual pet's meters (fullness, obesity, energy, health, fun), its dirt and wither
 * countdowns, its level and experience, and one object per item collection. Time moves the meters
 * in two ways: updateStats applies one tick of decay and fires pet and view callbacks, while
 * advanceTime applies a whole span of wall-clock seconds at once with the same per-tick rates.
 * Care actions such as eat, bathe, cleanUp and removeWither raise meters and hand out experience,
 * coins, stats and achievements, and addExperience turns the overflow into level-ups. toJson and
 * load turn the state into a flat JSON object and back. copy builds a lighter instance with isCopy
 * set that holds only the meters and shares the appearance collections by reference.
 */
package me.pou.app2.pet3;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.achievement.UpgradeList;
import me.pou.app2.layout.Pet;
import me.pou.app2.outside.FriendOutsideView;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet.levelup.LevelUpView;
import me.pou.app2.room.RoomView;
import me.pou.app2.room.fridge.FridgeItemsList;
import me.pou.app2.room.shelf.ShelfItemsList;
import me.pou.app2.server.PouInfo;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.ball.BallSaveData;
import me.pou.app2.lamps.LampStore;
import me.pou.app2.pillow.PillowData;
import me.pou.app2.shop.books.BookCollection;
import me.pou.app2.car.CarManager;
import me.pou.app2.shop.coins.CoinStore;
import me.pou.app2.eyecolor.EyeColorManager;
import me.pou.app2.eyeglasses.EyeglassesSaveData;
import me.pou.app2.eyelashes.EyelashManager;
import me.pou.app2.eyeliners.EyelinerManager;
import me.pou.app2.eyeshadow.EyeshadowTree;
import me.pou.app2.food.FoodAction;
import me.pou.app2.food.FoodLevel;
import me.pou.app2.game.GameBoard;
import me.pou.app2.g.h.clouds.CloudCollection;
import me.pou.app2.g.h.flowers.FlowerCollection;
import me.pou.app2.house.design.DoorsState;
import me.pou.app2.house.roof.RoofProgress;
import me.pou.app2.windows.WindowManager2;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.phone.PhoneInventory;
import me.pou.app2.playground.floaters.FloaterManager;
import me.pou.app2.playground.goals.GoalManager;
import me.pou.app2.pools.PoolCatalog;
import me.pou.app2.potions.PotionCatalog;
import me.pou.app2.scene.SceneManager;
import me.pou.app2.shower.ShowerManager;
import me.pou.app2.soap.SoapData;
import me.pou.app2.wallpaper.WallpaperState;
import me.pou.app2.beards.BeardsModel;
import me.pou.app2.g.o.bodycolor.BodyColorManager;
import me.pou.app2.g.o.hairstuff.HairStuffManager;
import me.pou.app2.hats.HatShop;
import me.pou.app2.lipsticks.LipstickSave;
import me.pou.app2.mustaches.MustacheSave;
import me.pou.app2.neckwear.NeckwearState;
import me.pou.app2.g.outfits.OutfitManager;
import me.pou.app2.g.shoes.ShoeManager;
import me.pou.app2.shop.stickers.StickerShopScreen;
import me.pou.app2.wig.WigManager;
import me.pou.app2.util.IntCounter;

import org.json.JSONObject;

public class PetState implements Serializable {
	private static final long serialVersionUID = -5580100793481018411L;
	private static final String TAG = PetState.class.getSimpleName();
	/**
	 * Current level; setLevel keeps it at or below MaxLevel.
	 */
	private IntCounter level;
	private IntCounter xpStep;
	/**
	 * Set only by the constructor; when set, load stops after the meters and updateStats skips the
	 * wake-up rewards.
	 */
	private boolean isCopy;
	/**
	 * rollFoodWant decides once and keeps the answer in wantsFood; decided stays set until eat or
	 * takeWantsFood clears it, so repeated rolls return the same answer.
	 */
	private boolean wantsFood, decided;

	public CoinStore coins;
	public WallpaperState wallpapers;
	public FoodLevel toilet;
	public PotionCatalog potions;
	public ShowerManager showers;
	public SoapData soaps;
	public BallSaveData beds;
	public GameBoard food;
	public LampStore lamps;
	public PhoneInventory phones;
	public BodyColorManager cribs;
	public EyeColorManager toys;
	public EyelinerManager fridges;
	public EyelashManager decor;
	public EyeshadowTree carpets;
	public EyeglassesSaveData ventilation;
	public MustacheSave mustaches;
	public BeardsModel mirrors;
	public LipstickSave lipsticks;
	public OutfitManager sinks;
	public WigManager bins;
	public HairStuffManager rugs;
	public HatShop hats;
	public StickerShopScreen stickers;
	public NeckwearState blankets;
	public SceneManager scenes;
	public RoofProgress roofs;
	public DoorsState balloons;
	public WindowManager2 speakers;
	public FlowerCollection flowers;
	public GoalManager goals;
	public CloudCollection clouds;
	public PoolCatalog pools;
	public FloaterManager floaters;
	public CarManager plants;
	public BookCollection books;
	public ShoeManager mats;
	public PillowData jewels;
	public FridgeItemsList rooms;
	public ShelfItemsList outsideRooms;
	public PetStats stats;
	public UpgradeList achievements;
	/**
	 * Shared by every instance and created by the first constructor call; addExperience and
	 * setLevel both stop at its value.
	 */
	public static IntCounter MaxLevel;
	public PouInfo economy;
	
	/**
	 * Experience still needed for the next level, not experience earned: it counts down from
	 * getMaxXp, and a level-up happens when it reaches 0.
	 */
	public int xp;
	/**
	 * Wall-clock seconds (milliseconds divided by 1000) of the last catch-up; advanceTime only
	 * moves forward from it.
	 */
	public double lastUpdate;
	public float size;
	public double fullness;
	public double obesity;
	public boolean hungry;
	public double energy;
	public boolean sleeping;
	public double health;
	public boolean lowHealth;
	/**
	 * Counts down 16 per updateStats tick; its reset value 6*3600*1000 reads as six hours in
	 * milliseconds, and running out makes the pet dirty.
	 */
	public int dirtTimer;
	public boolean dirty;
	public int poops;
	public double fun;
	/**
	 * Weighted mix recomputed by both updates: fun counts 0.4 and fullness, energy and health 0.2
	 * each, so four meters at 100 give 100.
	 */
	public double overall;
	public int witherTimer;
	/**
	 * Set together when witherTimer runs out; removeWither clears one of them per call.
	 */
	public boolean witheredFlag, withered;
	public boolean hasLight;
	/**
	 * Latched when energy drops below 30 so the tired callback fires once; cleared by startSleep,
	 * by addEnergy above 30 and by waking at full energy.
	 */
	public boolean tiredWarned;
	public boolean changed;
	public boolean clean;
	/**
	 * Set to 186 for a new game, and otherwise only saved and loaded under "rC".
	 */
	public int restCounter;
	
	public PetState(boolean isCopy) {
		this.isCopy = isCopy;
		if(MaxLevel == null) {
			MaxLevel = new IntCounter(250);
		}
		level = new IntCounter();
		xpStep = new IntCounter(55);
		
		// Copies skip this block and keep every collection null until copy() assigns some of them.
		if(!isCopy) {
			coins = new CoinStore(this);
			wallpapers = new WallpaperState(this);
			toilet = new FoodLevel();
			potions = new PotionCatalog(this);
			showers = new ShowerManager(this);
			soaps = new SoapData(this);
			beds = new BallSaveData();
			food = new GameBoard();
			lamps = new LampStore(this);
			phones = new PhoneInventory(this);
			cribs = new BodyColorManager();
			toys = new EyeColorManager(null);
			fridges = new EyelinerManager(null);
			decor = new EyelashManager(null);
			carpets = new EyeshadowTree(null);
			ventilation = new EyeglassesSaveData(null);
			mustaches = new MustacheSave(this);
			mirrors = new BeardsModel();
			lipsticks = new LipstickSave(this);
			sinks = new OutfitManager();
			bins = new WigManager();
			rugs = new HairStuffManager(this);
			hats = new HatShop(this);
			stickers = new StickerShopScreen(this);
			blankets = new NeckwearState();
			scenes = new SceneManager(this);
			roofs = new RoofProgress(this);
			balloons = new DoorsState();
			speakers = new WindowManager2();
			flowers = new FlowerCollection(this);
			goals = new GoalManager(this);
			clouds = new CloudCollection(this);
			pools = new PoolCatalog(this);
			floaters = new FloaterManager(this);
			plants = new CarManager();
			books = new BookCollection();
			mats = new ShoeManager();
			jewels = new PillowData();
			// Built from toilet and potions, so those two must exist before these lines.
			rooms = new FridgeItemsList(toilet);
			outsideRooms = new ShelfItemsList(potions);
			stats = new PetStats(this);
			achievements = new UpgradeList(this);
		}
	}
	
	/**
	 * Revokes coin purchasing for items whose maxLevel is at or below the current level; at level
	 * 12 an item with maxLevel 10 stops being buyable with coins, while one with 15 stays. It
	 * never turns the flag back on.
	 */
	private void clearExpired(ShopItemList items) {
		int myLevel = getLevel();
		
		for(UnlockableItem item : items) {
			if(item.canBuyWithCoins) {
				if(item.maxLevel.get() <= myLevel) {
					item.canBuyWithCoins = false;
				}
			}
		}
	}
	
	/**
	 * Stores the section's getTitle() string under the caller's key; exceptions are swallowed so
	 * one failing section does not stop the rest of toJson.
	 */
	private void putSection(JSONObject json, ShopItemList section, String name) {
		try {
			json.put(name, section.getTitle());
		}
		catch(Exception e) {}
	}
	
	/**
	 * A missing key yields optString's empty string, and the versions are passed on so the section
	 * can read older layouts; any failure leaves that section as it was.
	 */
	private void loadSection(JSONObject json, ShopItemList section, String name, int appVersion, int encVersion) {
		try {
			String str = json.optString(name);
			section.loadItems(str, appVersion, encVersion);
		}
		catch(Exception e) {}
	}
	
	/**
	 * Unlike putSection, the key comes from the container's context, the nested JSON is stored as
	 * a string rather than an object, and a null toJson result writes nothing.
	 */
	private void putItem(JSONObject json, ItemContainer section) {
		try {
			JSONObject json2 = section.toJson();
			if(json2 != null) {
				String name = section.context.getName();
				json.put(name, json2.toString());
			}
		}
		catch(Exception e) {}
	}
	
	private void loadItem(JSONObject json, ItemContainer section, int appVersion, int encVersion) {
		try {
			// The key is looked up through the save's versions, so it can differ from the one
			// putItem writes.
			String name = section.context.getNameFor(appVersion, encVersion);
			String value = json.optString(name);
			section.loadState(value, appVersion, encVersion);
		}
		catch(Exception e) {}
	}
	
	/**
	 * With incomplete set only the meters are written, without level, xp, poops, wither state or
	 * any collection; on any failure the result is the empty string. "time" is the save moment in
	 * seconds, which load puts back into lastUpdate so the next advanceTime catches up from it.
	 */
	public String toJson(boolean incomplete) {
		String str = "";
		
		try {
			JSONObject json = new JSONObject();
			double time = System.currentTimeMillis() / 1000.0;
			json.put("time", time);
			json.put("rC", restCounter);
			json.put("size", size);
			json.put("fullness", fullness);
			json.put("obesity", obesity);
			// Booleans are written as 1 or 0, and load compares them with 1.
			json.put("light", hasLight ? 1 : 0);
			json.put("energy", energy);
			json.put("sleeping", sleeping ? 1 : 0);
			json.put("health", health);
			json.put("nDM", dirtTimer);
			json.put("dirty", dirty ? 1 : 0);
			json.put("fun", fun);
			
			if(!incomplete) {
				json.put("lvl", getLevel());
				json.put("xp", xp);
				json.put("poops", poops);
				json.put("nWM", witherTimer);
				json.put("withered", withered ? 1 : 0);
				json.put("witheredF", witheredFlag ? 1 : 0);
				
				putSection(json, coins, "coins");
				putSection(json, wallpapers, "wallpapers");
				putItem(json, toilet);
				putSection(json, potions, "potions");
				putSection(json, showers, "showers");
				putSection(json, soaps, "soaps");
				putItem(json, beds);
				putItem(json, food);
				putSection(json, lamps, "lamps");
				putSection(json, phones, "phones");
				putItem(json, cribs);
				putItem(json, toys);
				putItem(json, fridges);
				putItem(json, decor);
				putItem(json, carpets);
				putItem(json, ventilation);
				putSection(json, mustaches, "mustaches");
				putItem(json, mirrors);
				putSection(json, lipsticks, "lipsticks");
				putItem(json, sinks);
				putItem(json, bins);
				putSection(json, hats, "hats");
				putSection(json, stickers, "stickers");
				putItem(json, blankets);
				putItem(json, mats);
				putSection(json, scenes, "scenes");
				putSection(json, roofs, "roofs");
				putItem(json, balloons);
				putItem(json, speakers);
				putSection(json, flowers, "flowers");
				putSection(json, goals, "goals");
				putSection(json, clouds, "clouds");
				putSection(json, pools, "pools");
				putSection(json, floaters, "floaters");
				putItem(json, plants);
				putItem(json, books);
				putItem(json, jewels);
				
				// Stats and achievements share one try, so a failure in stats.toJson also drops
				// the achievements entry.
				try {
					json.put("stats", stats.toJson());
					json.put("achievements", achievements.getPurchasedIds());
				}
				catch(Exception e) {}
			}
			
			str = json.toString();
		}
		catch(Exception e) {}
		
		return str;
	}
	
	/**
	 * Maps a numeric context code to its ShopItemList; any other code, including those getItem
	 * uses, gives null.
	 */
	public ShopItemList getSection(int context) {
		ShopItemList result = null;
		switch(context) {
		case 3: result = coins; break;
		case 10: result = rugs; break;
		case 11: result = hats; break;
		case 12: result = lamps; break;
		case 13: result = lipsticks; break;
		case 14: result = mustaches; break;
		case 16: result = potions; break;
		case 17: result = wallpapers; break;
		case 19: result = soaps; break;
		case 20: result = phones; break;
		case 21: result = stickers; break;
		case 22: result = scenes; break;
		case 23: result = roofs; break;
		case 24: result = flowers; break;
		case 25: result = goals; break;
		case 26: result = clouds; break;
		case 28: result = pools; break;
		case 29: result = floaters; break;
		case 31: result = showers; break;
		}
		return result;
	}
	
	/**
	 * Needs the primary instance, since it calls into every collection. Setting xp to getMaxXp
	 * leaves the whole first level to earn, dirtTimer 1800000 is thirty minutes on its scale
	 * before the first dirt, and the pet starts withered.
	 */
	public void initNewGame() {
		restCounter = 186;
		lastUpdate = System.currentTimeMillis() / 1000.0;
		setLevel(1);
		xp = getMaxXp();
		size = 0.5F;
		fullness = 30.0;
		hungry = true;
		obesity = 0.0;
		dirtTimer = 1800000;
		dirty = false;
		health = 100.0;
		lowHealth = false;
		hasLight = true;
		energy = 90.0;
		sleeping = false;
		tiredWarned = false;
		fun = 80.0;
		witherTimer = 0;
		witheredFlag = true;
		withered = true;
		
		coins.addBonus();
		wallpapers.resetAll();
		toilet.refresh();
		potions.selectFirst();
		showers.selectDefault();
		soaps.initDefault();
		beds.refresh();
		food.refresh();
		lamps.resetDefault();
		phones.resetToDefault();
		cribs.refresh();
		toys.refresh();
		fridges.refresh();
		decor.refresh();
		carpets.refresh();
		ventilation.refresh();
		mustaches.onReset();
		mirrors.refresh();
		lipsticks.onReset();
		sinks.refresh();
		bins.refresh();
		rugs.reset();
		hats.reset();
		stickers.reset();
		blankets.refresh();
		scenes.selectDefault();
		roofs.resetToDefault();
		balloons.refresh();
		speakers.refresh();
		flowers.resetDefault();
		goals.reset();
		clouds.resetDefault();
		pools.resetSelection();
		floaters.reset();
		plants.refresh();
		books.refresh();
		mats.refresh();
		jewels.refresh();
		// Reloaded last, after toilet and potions are reset, because these lists were built from
		// those two.
		rooms.reload();
		outsideRooms.reload();
	}
	
	/**
	 * Takes a time in the same seconds as lastUpdate and applies the whole gap at once; an earlier
	 * or equal time changes nothing. Flags are only set here, never cleared, no pet or view
	 * callbacks fire, and the timers stop at 0 instead of restarting as in updateStats.
	 */
	public void advanceTime(double time) {
		if(time > lastUpdate) {
			Calendar now = Calendar.getInstance();
			now.setTime(new Date((long) (lastUpdate * 1000.0)));
			Calendar then = Calendar.getInstance();
			then.setTime(new Date((long) (time * 1000.0)));
			// time across a day change or the night hours passes at a third of the rate
			boolean speedUp = now.get(Calendar.DAY_OF_MONTH) != then.get(Calendar.DAY_OF_MONTH)
					|| now.get(Calendar.MONTH) != then.get(Calendar.MONTH)
					|| (now.get(Calendar.HOUR_OF_DAY) < 3 && then.get(Calendar.HOUR_OF_DAY) >= 6);
			
			// Elapsed seconds times 60 gives a tick count that matches updateStats's per-tick
			// rates. One hour within a day is 216000 ticks, taking fullness down by about 14.0;
			// across midnight it counts as 72000 ticks, about 4.67.
			double fD = (time - lastUpdate) * 60;
			double fM = speedUp ? fD / 3.0 : fD;
			lastUpdate = time;
			
			fullness = Math.min(100.0, Math.max(0.0, fullness - 0.00006481 * fM));
			if(fullness < 30.0)
				hungry = true;
			obesity = Math.min(100.0, Math.max(0.0, obesity - 0.00003858 * fM));
			health = Math.min(100.0, Math.max(0.0, health - (dirty ? 0.00001286 * fM : 0.000009645 * fM)));
			if(health < 50.0)
				lowHealth = true;
			dirtTimer = (int) Math.min(21600000, Math.max(0, dirtTimer - 16 * fM));
			if(dirtTimer == 0)
				dirty = true;
			fun = Math.min(100.0, Math.max(0.0, fun - 0.0000405 * fM));
			
			if(sleeping) {
				energy = Math.max(0.0, Math.min(100.0, energy + 0.000324 * fM));
			}
			else
				energy = Math.min(100.0, Math.max(0.0, energy - 0.000054 * fM));
			
			if(energy < 30.0)
				tiredWarned = true;
			overall = 0.4 * fun + 0.2 * fullness + 0.2 * energy + 0.2 * health;
			
			// Held within 0..21600000 (6*3600*1000); an hour of ticks takes 3456000 off at 16 per
			// tick.
			witherTimer = (int) Math.min(21600000, Math.max(0, witherTimer - 16 * fM));
			if(witherTimer == 0) {
				witheredFlag = true;
				withered = true;
			}
		}
	}
	
	/**
	 * Clamps to 0.5..1.0 before storing, so 1.2 becomes 1.0, then pushes the result to the pet and
	 * to the app's current view when each is present.
	 */
	public void setScale(float newSize, Pet pet) {
		size = Math.max(0.5F, Math.min(newSize, 1.0F));
		if(pet != null)
			pet.setSize(size);
		if(App.getInstance().currentView != null)
			App.getInstance().currentView.setPetSize(size);
	}
	
	/**
	 * Works on the remaining-xp countdown: each pass takes the smaller of the gain and what is
	 * left, and a countdown at 0 raises the level, refills it from getMaxXp at the new level,
	 * revokes outgrown coin items and pays coins. The loop carries leftover gain into the next
	 * level: with 110 left, adding 120 uses 110, levels up, and the other 10 comes off the new
	 * countdown. Nothing happens once MaxLevel is reached.
	 */
	public void addExperience(int xp, AppView v) {
		if(getLevel() < MaxLevel.get()) {
			do {
				int nD = Math.min(Math.abs(xp), Math.abs(this.xp));
				xp -= nD;
				this.xp -= nD;
				if(this.xp == 0) {
					setLevel(getLevel() + 1);
					int level = getLevel();
					this.xp = getMaxXp();
					if(v != null)
						v.updateNameLabel();
					refreshDecor();
					
					// Grows 10 per level and stops at 1000 from level 100 on.
					int coins = Math.min(1000, level * 10);
					
					this.coins.lockedFeatures.add(coins);
					
					if(v != null)
						v.updateCoinLabel();
					
					if(v != null) {
						LevelUpView vC = new LevelUpView(v.app,
								this, v, v.currentScene, level, coins);
						v.showScene(vC);
					}
				}
				
				if(getLevel() >= MaxLevel.get())
					break;
			}
			while(xp > 0);
		}
	}
	
	/**
	 * Only caps at 100; no flag or obesity changes here.
	 */
	public void addFullness(int f, Pet pet, AppView v) {
		fullness += f;
		if(fullness >= 100.0)
			fullness = 100.0;
	}
	
	/**
	 * Gives the same rewards as bathe (15 xp, 5 added to coins.cartTotal, achievement type 200)
	 * but counts stats.cleanliness instead of stats.comfort. The dirt countdown is not restarted
	 * here.
	 */
	public void cleanUp(AppView v) {
		dirty = false;
		
		addExperience(15, v);
		coins.cartTotal.add(5);
		
		stats.cleanliness.increment();
		achievements.unlockByType(200, v);
	}
	
	/**
	 * One tick of decay, meant to be called over and over; its rates equal advanceTime's per-tick
	 * figures. Each pet callback fires only on the tick its flag changes.
	 */
	public void updateStats(AppView v, Pet pet) {
		fullness -= 0.00006481;
		if(fullness < 30.0) {
			if(!hungry) {
				hungry = true;
				if(pet != null)
					pet.onResume();
			}
			if(fullness < 0.0)
				fullness = 0.0;
		}
		else {
			if(hungry) {
				hungry = false;
				if(pet != null)
					pet.onPause();
			}
		}
		if(obesity > 0.0)
			obesity -= 0.00003858;
		
		// Can already be below 0 because eat subtracts large amounts, hence the <= test; the timer
		// then restarts at six hours.
		dirtTimer -= 16;
		if(dirtTimer <= 0) {
			dirtTimer = 6 * 3600 * 1000;
			dirty = true;
			if(pet != null)
				pet.lockBody();
			// Half of the dirt events also add a poop.
			if(Math.random() < 0.5) {
				poops++;
				if(v != null && v instanceof RoomView) {
					((RoomView) v).stopRenderThread();
				}
			}
		}
		// Being dirty drains health about a third faster.
		health -= dirty ? 0.00001286 : 0.000009645;
		if(health < 50.0) {
			if(!lowHealth) {
				lowHealth = true;
				if(pet != null)
					pet.pauseEyes();
			}
			if(health < 0.0)
				health = 0.0;
		}
		
		fun -= 0.0000405;
		if(fun < 0.0)
			fun = 0.0;
		
		// Uses this tick's fullness, health and fun, but energy from before this tick's change.
		overall = 0.4 * fun + 0.2 * fullness + 0.2 * energy + 0.2 * health;
		
		// Energy must pass 100, not just reach it, to end sleep; from empty that takes about
		// 308642 ticks, roughly 86 minutes at the 60 ticks per second advanceTime assumes. Only
		// the primary instance gets the 50 xp, the stat and the achievement.
		if(sleeping) {
			energy += 0.000324;
			if(energy > 100.0) {
				energy = 100.0;
				tiredWarned = false;
				sleeping = false;
				if(pet != null)
					pet.refreshEyes();
				if(!isCopy) {
					addExperience(50, v);
					stats.energy.increment();
					achievements.unlockByType(400, v);
				}
			}
		}
		else {
			energy -= 0.000054;
			// Below 30 with the light on, the pet is warned once and energy stops at 0; with the
			// light off it falls asleep instead.
			if(energy < 30.0) {
				if(hasLight) {
					if(!tiredWarned) {
						tiredWarned = true;
						if(pet != null)
							pet.resetBlink();
					}
					if(energy < 0.0)
						energy = 0.0;
				}
				else {
					startSleep();
					if(pet != null)
						pet.resetEyes();
				}
			}
		}
		
		// Same six-hour cycle as the dirt timer; only the two outdoor views redraw their flowers.
		witherTimer -= 16;
		if(witherTimer <= 0) {
			witherTimer = 6 * 3600 * 1000;
			witheredFlag = true;
			withered = true;
			if(v != null) {
				if(v instanceof OutsideView) {
					OutsideView v2 = (OutsideView) v;
					v2.refreshFlowers();
				}
				else if(v instanceof FriendOutsideView) {
					FriendOutsideView v2 = (FriendOutsideView) v;
					v2.refreshFlowers();
				}
			}
		}
	}
	
	/**
	 * flag picks the wither flag to clear and the stat to count: true means witheredFlag and
	 * stats.maxWeight, false means withered and stats.weight. Either way 15 xp, 5 added to
	 * coins.videoRewards and achievement type 800 follow.
	 */
	public void removeWither(AppView v, boolean flag) {
		if(flag)
			witheredFlag = false;
		else
			withered = false;
		
		addExperience(15, v);
		coins.videoRewards.add(5);
		
		if(flag)
			stats.maxWeight.increment();
		else
			stats.weight.increment();
		achievements.unlockByType(800, v);
	}
	
	/**
	 * Returns false without changing anything for an empty string, "reset", unparsable JSON or a
	 * missing "time" key. Each double is read in its own try, so a missing meter keeps its value,
	 * while optInt fields fall back to 0 or false. Section and item failures are swallowed, so
	 * true only means the meters were read.
	 */
	public boolean load(String val, int appVersion, int encVersion) {
		boolean result = false;
		try {
			if(!val.equals("") && !val.equals("reset")) {
				JSONObject json = new JSONObject(val);
				lastUpdate = json.getDouble("time");
				restCounter = json.optInt("rC");
				try {
					size = (float) json.getDouble("size");
				}
				catch(Exception e) {}
				try {
					fullness = json.getDouble("fullness");
				}
				catch(Exception e) {}
				try {
					obesity = json.getDouble("obesity");
				}
				catch(Exception e) {}
				hasLight = json.optInt("light") == 1;
				try {
					energy = json.getDouble("energy");
				}
				catch(Exception e) {}
				sleeping = json.optInt("sleeping") == 1;
				try {
					health = json.getDouble("health");
				}
				catch(Exception e) {}
				dirtTimer = json.optInt("nDM");
				dirty = json.optInt("dirty") == 1;
				try {
					fun = json.getDouble("fun");
				}
				catch(Exception e) {}
				poops = json.optInt("poops");
				witherTimer = json.optInt("nWM");
				withered = json.optInt("withered") == 1;
				witheredFlag = json.optInt("witheredF") == 1;
				
				if(!isCopy) {
					loadSection(json, coins, "coins", appVersion, encVersion);
					loadSection(json, wallpapers, "wallpapers", appVersion, encVersion);
					loadItem(json, toilet, appVersion, encVersion);
					// Each list is reloaded right after the container it was built from, toilet
					// here and potions below.
					rooms.reload();
					loadSection(json, potions, "potions", appVersion, encVersion);
					outsideRooms.reload();
					loadSection(json, showers, "showers", appVersion, encVersion);
					loadSection(json, soaps, "soaps", appVersion, encVersion);
					loadItem(json, beds, appVersion, encVersion);
					loadItem(json, food, appVersion, encVersion);
					if(encVersion < 67) { // older save format
						// Runs after food's own load and gets the raw coins string.
						food.loadLegacyState(coins, json.optString("coins"));
					}
					loadSection(json, lamps, "lamps", appVersion, encVersion);
					loadSection(json, phones, "phones", appVersion, encVersion);
					loadItem(json, cribs, appVersion, encVersion);
					loadItem(json, toys, appVersion, encVersion);
					loadItem(json, fridges, appVersion, encVersion);
					loadItem(json, decor, appVersion, encVersion);
					loadItem(json, carpets, appVersion, encVersion);
					loadItem(json, ventilation, appVersion, encVersion);
					loadSection(json, mustaches, "mustaches", appVersion, encVersion);
					loadItem(json, mirrors, appVersion, encVersion);
					loadSection(json, lipsticks, "lipsticks", appVersion, encVersion);
					loadItem(json, sinks, appVersion, encVersion);
					loadItem(json, bins, appVersion, encVersion);
					loadSection(json, hats, "hats", appVersion, encVersion);
					loadSection(json, stickers, "stickers", appVersion, encVersion);
					loadItem(json, blankets, appVersion, encVersion);
					loadItem(json, mats, appVersion, encVersion);
					loadSection(json, scenes, "scenes", appVersion, encVersion);
					loadSection(json, roofs, "roofs", appVersion, encVersion);
					loadItem(json, balloons, appVersion, encVersion);
					loadItem(json, speakers, appVersion, encVersion);
					loadSection(json, flowers, "flowers", appVersion, encVersion);
					loadSection(json, goals, "goals", appVersion, encVersion);
					loadSection(json, clouds, "clouds", appVersion, encVersion);
					loadSection(json, pools, "pools", appVersion, encVersion);
					loadSection(json, floaters, "floaters", appVersion, encVersion);
					loadItem(json, plants, appVersion, encVersion);
					loadItem(json, books, appVersion, encVersion);
					loadItem(json, jewels, appVersion, encVersion);
					
					try {
						String str = json.optString("stats");
						stats.loadFromJson(str, appVersion);
					}
					catch(Exception e) {}
					
					try {
						String str = json.optString("achievements");
						achievements.restorePurchased(str, appVersion);
					}
					catch(Exception e) {}
					
					try {
						// The floor of 1 keeps the loaded countdown off 0, which the next
						// addExperience would treat as a finished level. setLevel then caps the
						// level at MaxLevel and trims xp to the new getMaxXp, and refreshDecor
						// revokes coin items the level has outgrown.
						xp = Math.max(1, json.optInt("xp"));
						setLevel(json.optInt("lvl"));
						refreshDecor();
					}
					catch(Exception e) {}
				}
				
				result = true;
				
			}
		}
		catch(Exception e) {}
		return result;
	}
	
	/**
	 * Below fullness 30 the answer is always yes. Otherwise it passes a 90% gate, then needs
	 * fullness under 90 or, with obesity under 100, a chance of 1 minus obesity/100, and finally a
	 * stock under 3 or under 30% of stats.hunger. Fullness 95, obesity 40, stock 5 and hunger 20
	 * give about a 0.9*0.6 chance, and 5 < 6 passes the stock test.
	 */
	public boolean rollFoodWant(FoodAction r) {
		if(!decided) {
			decided = true;
			wantsFood = false;
			if(fullness < 30.0) {
				wantsFood = true;
			}
			else if(Math.random() > 0.1 && (fullness < 90.0 || obesity < 100.0 && Math.random() > obesity / 100.0)) {
				int stock = r.netCounter();
				if(stock < 3 || stock < 0.3f * stats.hunger.get())
					wantsFood = true;
			}
		}
		return wantsFood;
	}
	
	/**
	 * Acts only if the last roll wanted food, and clears the decision either way. Fullness over
	 * 100 spills into obesity: at 90, a value of 25 gives fullness 100 and obesity +15 (capped at
	 * 100), size grows by about 0.0074, and the dirt countdown loses 1800000, which can take it
	 * below 0 until the next tick.
	 */
	public boolean eat(FoodAction r, Pet pet) {
		boolean result = false;
		decided = false;
		if(wantsFood) {
			wantsFood = false;
			int nF = r.getFoodItem().getValue();
			fullness += nF;
			if(fullness > 100.0) {
				obesity = Math.min(obesity + (fullness - 100.0), 100.0);
				fullness = 100.0;
			}
			setScale(nF * 0.0002976f + size, pet);
			dirtTimer -= 1800000;
			result = true;
		}
		return result;
	}
	
	/**
	 * Same pattern as getSection for ItemContainer categories; the two code sets do not overlap,
	 * and an unknown code gives null.
	 */
	public ItemContainer getItem(int cat) {
		ItemContainer result = null;
		switch(cat) {
		case 1: result = beds; break;
		case 2: result = cribs; break;
		case 4: result = toys; break;
		case 5: result = ventilation; break;
		case 6: result = fridges; break;
		case 7: result = decor; break;
		case 8: result = toilet; break;
		case 9: result = food; break;
		case 15: result = sinks; break;
		case 18: result = bins; break;
		case 27: result = carpets; break;
		case 30: result = blankets; break;
		case 33: result = plants; break;
		case 36: result = mirrors; break;
		case 37: result = balloons; break;
		case 38: result = speakers; break;
		case 39: result = books; break;
		case 44: result = mats; break;
		case 45: result = jewels; break;
		}
		return result;
	}
	
	/**
	 * The copy gets fresh counters and only the meters listed here; level, xp, poops, lowHealth,
	 * tiredWarned and wither state are not carried over. The appearance collections are assigned
	 * by reference, so both objects read and change the same instances.
	 */
	public PetState copy() {
		PetState copy = new PetState(true);
		copy.lastUpdate = lastUpdate;
		copy.size = size;
		copy.fullness = fullness;
		copy.obesity = obesity;
		copy.hungry = hungry;
		copy.hasLight = hasLight;
		copy.energy = energy;
		copy.sleeping = sleeping;
		copy.health = health;
		copy.dirtTimer = dirtTimer;
		copy.dirty = dirty;
		copy.fun = fun;
		
		copy.cribs = cribs;
		copy.toys = toys;
		copy.decor = decor;
		copy.fridges = fridges;
		copy.carpets = carpets;
		copy.ventilation = ventilation;
		copy.mustaches = mustaches;
		copy.mirrors = mirrors;
		copy.lipsticks = lipsticks;
		copy.sinks = sinks;
		copy.bins = bins;
		copy.rugs = rugs;
		copy.hats = hats;
		copy.stickers = stickers;
		copy.blankets = blankets;
		copy.mats = mats;
		
		return copy;
	}
	
	/**
	 * Rising above 50 clears lowHealth once, with a pet callback. Reaching 100 from below 90
	 * counts stats.happiness and achievement 300: 85 + 20 counts, while 95 + 10 is capped without
	 * counting. No lower bound is applied.
	 */
	public void addHealth(int p, Pet pet, AppView v) {
		double oldHealth = health;
		health += p;
		if(health > 50.0) {
			if(lowHealth) {
				lowHealth = false;
				if(pet != null)
					pet.resumeIfRested();
			}
			if(health >= 100.0) {
				health = 100.0;
				if(oldHealth < 90.0) {
					stats.happiness.increment();
					achievements.unlockByType(300, v);
				}
			}
		}
	}
	
	/**
	 * Differs from cleanUp only in counting stats.comfort.
	 */
	public void bathe(AppView v) {
		dirty = false;
		
		addExperience(15, v);
		coins.cartTotal.add(5);
		
		stats.comfort.increment();
		achievements.unlockByType(200, v);
	}
	
	/**
	 * Runs clearExpired over the 18 level-limited shop sections, coins not among them;
	 * addExperience and load call it after changing the level.
	 */
	public void refreshDecor() {
		clearExpired(wallpapers);
		clearExpired(potions);
		clearExpired(showers);
		clearExpired(soaps);
		clearExpired(lamps);
		clearExpired(phones);
		clearExpired(mustaches);
		clearExpired(lipsticks);
		clearExpired(rugs);
		clearExpired(hats);
		clearExpired(stickers);
		clearExpired(scenes);
		clearExpired(roofs);
		clearExpired(flowers);
		clearExpired(goals);
		clearExpired(clouds);
		clearExpired(pools);
		clearExpired(floaters);
	}
	
	/**
	 * Lowering the level shrinks getMaxXp, so the countdown is trimmed to fit; raising it leaves
	 * xp as is.
	 */
	public void setLevel(int val) {
		level.set(Math.min(val, MaxLevel.get()));
		int mE = getMaxXp();
		if(xp > mE)
			xp = mE;
	}
	
	public void addFun(int ve, Pet pet, AppView v) {
		fun += ve;
		if(fun >= 100.0)
			fun = 100.0;
	}
	
	/**
	 * These branches run only when tiredWarned was set, and the wake test compares with exactly
	 * 100 before the cap: asleep at 80, +20 wakes the pet, while +25 reaches 105, calls
	 * pet.endRecover and stays asleep, then caps at 100. Reaching 100 from below 90 counts
	 * stats.maxEnergy and achievement 400.
	 */
	public void addEnergy(int e, Pet pet, AppView v) {
		double oldEnergy = energy;
		energy += e;
		if(energy > 30.0) {
			if(tiredWarned) {
				tiredWarned = false;
				if(sleeping && energy == 100.0) {
					sleeping = false;
					if(pet != null)
						pet.refreshEyes();
				}
				else if(pet != null)
					pet.endRecover();
			}
			if(energy >= 100.0) {
				energy = 100.0;
				if(oldEnergy < 90.0) {
					stats.maxEnergy.increment();
					achievements.unlockByType(400, v);
				}
			}
		}
	}

	public int getLevel() {
		return level.get();
	}
	
	/**
	 * Grows linearly as (level + 1) times xpStep's value; with a value of 55, level 1 needs 110
	 * and level 3 needs 220.
	 */
	public int getMaxXp() {
		int current = getLevel();
		return (current + 1) * xpStep.get();
	}

	/**
	 * Clears the decision so the next rollFoodWant rolls again, but returns the stored want
	 * without clearing it.
	 */
	public boolean takeWantsFood() {
		decided = false;
		return wantsFood;
	}
	
	/**
	 * Has no lower bound on poops; each call adds 5 to coins.facebookRewards.
	 */
	public void removePoop() {
		poops--;
		coins.facebookRewards.add(5);
	}
	
	public void play() {
		this.fun += 2.5;
		if(this.fun >= 100.0)
			this.fun = 100.0;
		this.energy -= 0.2;
		if(this.energy < 0.0)
			this.energy = 0.0;
	}
	
	public void pet() {
		this.fun += 0.03888;
		if(this.fun > 100.0)
			this.fun = 100.0;
	}

	/**
	 * Adds the same fun as pet() and drains energy and obesity at three times updateStats's awake
	 * per-tick rates.
	 */
	public void idleTick() {
		this.fun += 0.03888;
		if(this.fun > 100.0)
			this.fun = 100.0;
		this.energy -= 0.00016199999999999998;
		if(this.energy < 0.0)
			this.energy = 0.0;
		this.obesity -= 0.00011574;
		if(this.obesity < 0.0)
			this.obesity = 0.0;
	}

	public boolean isEnergyLow() {
		// Uses 90, not the 30 that sets tiredness.
		return this.energy < 90.0;
	}

	public void startSleep() {
		sleeping = true;
		tiredWarned = false;
	}

	public void wakeUp() {
		if(sleeping) {
			sleeping = false;
			// Setting tiredWarned here keeps updateStats from firing the tired callback again
			// after waking below 30.
			if(this.energy < 30.0) {
				this.tiredWarned = true;
			}
		}
	}
	
	/**
	 * Within setScale's range, exactly 1.0 is tier 3, 0.75 up to below 1.0 is tier 2, and 0.5 up
	 * to below 0.75 is tier 1.
	 */
	public int getSizeTier() {
		return this.size == 1.0f ? 3 : this.size >= 0.75f ? 2 : 1;
	}
	
	public int getBaseState() {
		return 0;
	}
	
	/**
	 * Asleep or in the dark gives 5 whatever else holds; otherwise the first match of dirty 2, low
	 * health 3, hungry 1 wins, with 4 when none does, so a dirty, hungry pet reports 2.
	 */
	public int getMoodState() {
		return !this.sleeping && this.hasLight ? (this.dirty ? 2 : (this.lowHealth ? 3 : (this.hungry ? 1 : 4))) : 5;
	}
	
	/**
	 * Reads only withered; witheredFlag has no effect here.
	 */
	public int getWitherState() {
		return this.withered ? 3 : 1;
	}
}
