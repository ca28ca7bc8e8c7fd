/*
 * Holds the full catalog of achievements for one pet state and drives their unlocking. The
 * constructor adds every entry in a fixed order, each built from three integers, and stores the
 * PetState that every completion check, claim and reward runs against. Saved progress returns
 * through restorePurchased, which flags listed ids as unlocked and reapplies their rewards, while
 * getPurchasedIds produces the matching JSON array of unlocked ids. unlockAvailable and
 * unlockByType test locked entries against the owner and, on completion, flag, claim and announce
 * them; findById and getByType are read-only lookups over the same list.
 */
package me.pou.app2.achievement;

import java.util.ArrayList;

import me.pou.app2.AppView;
import me.pou.app2.tasks.CleanTask;
import me.pou.app2.tasks.EnergizeTask;
import me.pou.app2.tasks.HealTask;
import me.pou.app2.tasks.WaterFlowersTask;
import me.pou.app2.achievement.feeding.DrinkAllTask;
import me.pou.app2.achievement.feeding.EatBreakfastTask;
import me.pou.app2.achievement.feeding.EatCandyTask;
import me.pou.app2.achievement.feeding.EatDessertsTask;
import me.pou.app2.achievement.feeding.EatEachFoodGoal;
import me.pou.app2.achievement.feeding.EatEachKindGoal;
import me.pou.app2.achievement.feeding.EatFruitsTask;
import me.pou.app2.achievement.feeding.EatJunkFoodTask;
import me.pou.app2.achievement.feeding.EatSeaFoodTask;
import me.pou.app2.achievement.feeding.EatSushiTask;
import me.pou.app2.achievement.feeding.EatTutorialTask;
import me.pou.app2.achievement.minigame.CliffDashGoal;
import me.pou.app2.achievement.minigame.CliffJumpGoal;
import me.pou.app2.achievement.minigame.CloudPassGoal;
import me.pou.app2.achievement.minigame.ColorMatchGoal;
import me.pou.app2.achievement.minigame.ColorTapGoal;
import me.pou.app2.achievement.minigame.ConnectGoal;
import me.pou.app2.achievement.minigame.ConsecutiveGoalsGoal;
import me.pou.app2.achievement.minigame.FindPouGoal;
import me.pou.app2.achievement.minigame.FoodDropGoal;
import me.pou.app2.achievement.minigame.FreeFallGoal;
import me.pou.app2.achievement.minigame.HillDriveGoal;
import me.pou.app2.achievement.minigame.HoopsGoal;
import me.pou.app2.achievement.minigame.JetPouGoal;
import me.pou.app2.achievement.minigame.MatchTapGoal;
import me.pou.app2.achievement.minigame.MemoryGoal;
import me.pou.app2.achievement.minigame.PetWalkGoal;
import me.pou.app2.achievement.minigame.PoolGoal;
import me.pou.app2.achievement.minigame.PopperChallenge;
import me.pou.app2.achievement.minigame.SadTapChallenge;
import me.pou.app2.achievement.minigame.SkyHopChallenge;
import me.pou.app2.achievement.minigame.SkyJumpChallenge;
import me.pou.app2.achievement.minigame.SoundChallenge;
import me.pou.app2.achievement.minigame.StarPopperChallenge;
import me.pou.app2.achievement.minigame.TumbleChallenge;
import me.pou.app2.achievement.minigame.WaterHopChallenge;
import me.pou.app2.achievement.minigame.WordChallenge;
import me.pou.app2.pet3.PetState;

import org.json.JSONArray;

public class UpgradeList extends ArrayList {
	private static final long serialVersionUID = -910143322725395487L;
	/**
	 * Pet state handed to isComplete, claim and applyReward on every entry. It is set once in the
	 * constructor and never replaced.
	 */
	private PetState owner;

	public UpgradeList(PetState pouState) {
		owner = pouState;

		// Within each tier group the second argument grows and the third rises by 50 per tier; for
		// example it runs 50, 100, up to 350 across the seven entries from 101 to 107. findById
		// returns only the first entry whose achievementId matches, so ids must stay distinct
		// across this whole list.
		add(new EatTutorialTask(101, 1, 50));
		add(new EatTutorialTask(102, 50, 100));
		add(new EatTutorialTask(103, 100, 150));
		add(new EatTutorialTask(104, 250, 200));
		add(new EatTutorialTask(105, 500, 250));
		add(new EatTutorialTask(106, 1000, 300));
		add(new EatTutorialTask(107, 5000, 350));

		add(new EatEachFoodGoal(111, 1, 100));
		add(new EatEachFoodGoal(112, 3, 200));
		add(new EatEachFoodGoal(113, 9, 300));

		add(new EatFruitsTask(121, 1, 100));
		add(new EatFruitsTask(122, 3, 200));
		add(new EatFruitsTask(123, 9, 300));

		add(new EatEachKindGoal(126, 1, 100));
		add(new EatEachKindGoal(127, 3, 200));
		add(new EatEachKindGoal(128, 9, 300));

		add(new EatJunkFoodTask(131, 1, 100));
		add(new EatJunkFoodTask(132, 3, 200));
		add(new EatJunkFoodTask(133, 9, 300));

		add(new EatSushiTask(141, 1, 100));
		add(new EatSushiTask(142, 3, 200));
		add(new EatSushiTask(143, 9, 300));

		add(new DrinkAllTask(151, 1, 100));
		add(new DrinkAllTask(152, 3, 200));
		add(new DrinkAllTask(153, 9, 300));

		add(new EatBreakfastTask(161, 1, 100));
		add(new EatBreakfastTask(162, 3, 200));
		add(new EatBreakfastTask(163, 9, 300));

		add(new EatCandyTask(171, 1, 100));
		add(new EatCandyTask(172, 3, 200));
		add(new EatCandyTask(173, 9, 300));

		add(new EatDessertsTask(176, 1, 100));
		add(new EatDessertsTask(177, 3, 200));
		add(new EatDessertsTask(178, 9, 300));

		// The EatSeaFoodTask group (146 to 148) is added after the dessert group, so list order
		// does not follow numeric order here. findById and the unlock loops all walk the list in
		// insertion order.
		add(new EatSeaFoodTask(146, 1, 100));
		add(new EatSeaFoodTask(147, 3, 200));
		add(new EatSeaFoodTask(148, 9, 300));

		add(new CleanTask(201, 1, 50));
		add(new CleanTask(202, 10, 100));
		add(new CleanTask(203, 50, 150));
		add(new CleanTask(204, 100, 200));
		add(new CleanTask(205, 500, 250));
		add(new CleanTask(206, 1000, 300));
		add(new CleanTask(207, 5000, 350));

		add(new HealTask(301, 1, 50));
		add(new HealTask(302, 10, 100));
		add(new HealTask(303, 50, 150));
		add(new HealTask(304, 100, 200));
		add(new HealTask(305, 500, 250));
		add(new HealTask(306, 1000, 300));
		add(new HealTask(307, 5000, 350));

		add(new EnergizeTask(401, 1, 50));
		add(new EnergizeTask(402, 10, 100));
		add(new EnergizeTask(403, 50, 150));
		add(new EnergizeTask(404, 100, 200));
		add(new EnergizeTask(405, 500, 250));
		add(new EnergizeTask(406, 1000, 300));
		add(new EnergizeTask(407, 5000, 350));

		// mini-game achievements
		// Food Drop
		add(new FoodDropGoal(511, 50, 50));
		add(new FoodDropGoal(512, 100, 100));
		add(new FoodDropGoal(513, 250, 150));
		add(new FoodDropGoal(514, 500, 200));
		add(new FoodDropGoal(515, 1000, 250));

		// Sky Jump
		add(new SkyJumpChallenge(521, 50, 50));
		add(new SkyJumpChallenge(522, 100, 100));
		add(new SkyJumpChallenge(523, 250, 150));
		add(new SkyJumpChallenge(524, 500, 200));
		add(new SkyJumpChallenge(525, 1000, 250));
		add(new SkyJumpChallenge(526, 2000, 300));

		// Free Fall
		add(new FreeFallGoal(541, 50, 50));
		add(new FreeFallGoal(542, 100, 100));
		add(new FreeFallGoal(543, 250, 150));
		add(new FreeFallGoal(544, 500, 200));
		add(new FreeFallGoal(545, 1000, 250));

		// Color Match
		add(new ColorMatchGoal(531, 150, 50));
		add(new ColorMatchGoal(532, 450, 100));
		add(new ColorMatchGoal(533, 750, 150));
		add(new ColorMatchGoal(534, 1500, 200));
		add(new ColorMatchGoal(535, 3000, 250));

		// Match Tap
		add(new MatchTapGoal(591, 500, 50));
		add(new MatchTapGoal(592, 1000, 100));
		add(new MatchTapGoal(593, 1500, 150));
		add(new MatchTapGoal(594, 2000, 200));
		add(new MatchTapGoal(595, 2500, 250));

		// Color Tap
		add(new ColorTapGoal(601, 75, 50));
		add(new ColorTapGoal(602, 150, 100));
		add(new ColorTapGoal(603, 250, 150));
		add(new ColorTapGoal(604, 350, 200));
		add(new ColorTapGoal(605, 450, 250));
		
		//SADTap Game
		add(new SadTapChallenge(551, 25, 50));
		add(new SadTapChallenge(552, 50, 100));
		add(new SadTapChallenge(553, 100, 150));
		add(new SadTapChallenge(554, 250, 200));
		add(new SadTapChallenge(555, 500, 250));

		//Sound Challenge Game 
		add(new SoundChallenge(561, 10, 50));
		add(new SoundChallenge(562, 20, 100));
		add(new SoundChallenge(563, 30, 150));
		add(new SoundChallenge(564, 40, 200));
		add(new SoundChallenge(565, 50, 250));
		
		//Popper Challenge
		add(new PopperChallenge(571, 500, 50));
		add(new PopperChallenge(572, 1000, 100));
		add(new PopperChallenge(573, 1500, 150));
		add(new PopperChallenge(574, 2500, 200));
		add(new PopperChallenge(575, 5000, 250));
		
		//Find Pou game 
		add(new FindPouGoal(581, 10, 50));
		add(new FindPouGoal(582, 20, 100));
		add(new FindPouGoal(583, 30, 150));
		add(new FindPouGoal(584, 40, 200));
		add(new FindPouGoal(585, 50, 250));

		//Memory game 
		add(new MemoryGoal(611, 1500, 50));
		add(new MemoryGoal(612, 3000, 100));
		add(new MemoryGoal(613, 4500, 150));
		add(new MemoryGoal(614, 6000, 200));
		add(new MemoryGoal(615, 8000, 250));
		
		// Connect game 
		add(new ConnectGoal(621, 20, 50));
		add(new ConnectGoal(622, 40, 100));
		add(new ConnectGoal(623, 60, 150));
		add(new ConnectGoal(624, 80, 200));
		add(new ConnectGoal(625, 100, 250));

		// Consecutive Goals game 
		add(new ConsecutiveGoalsGoal(631, 10, 50));
		add(new ConsecutiveGoalsGoal(632, 20, 100));
		add(new ConsecutiveGoalsGoal(633, 30, 150));
		add(new ConsecutiveGoalsGoal(634, 40, 200));
		add(new ConsecutiveGoalsGoal(635, 50, 250));
		
		//Cloud Pass game 
		add(new CloudPassGoal(641, 100, 50));
		add(new CloudPassGoal(642, 200, 100));
		add(new CloudPassGoal(643, 300, 150));
		add(new CloudPassGoal(644, 500, 200));
		add(new CloudPassGoal(645, 1000, 250));
		
		//Cliff Jump game 
		add(new CliffJumpGoal(651, 200, 50));
		add(new CliffJumpGoal(652, 400, 100));
		add(new CliffJumpGoal(653, 600, 150));
		add(new CliffJumpGoal(654, 800, 200));
		add(new CliffJumpGoal(655, 1000, 250));

		//Pool Game
		add(new PoolGoal(661,10,50));
		add(new PoolGoal(662,20,100));
		add(new PoolGoal(663,30,150));
		add(new PoolGoal(664,40,200));
		add(new PoolGoal(665,50,250));
		
		//Water Hop Challenge
		add(new WaterHopChallenge(671,100,50));
		add(new WaterHopChallenge(672,200,100));
		add(new WaterHopChallenge(673,300,150));
		add(new WaterHopChallenge(674,400,200));
		add(new WaterHopChallenge(675,500,250));
		
		//Sky Hop Challenge
		add(new SkyHopChallenge(681,100,50));
		add(new SkyHopChallenge(682,200,100));
		add(new SkyHopChallenge(683,300,150));
		add(new SkyHopChallenge(684,400,200));
		add(new SkyHopChallenge(685,500,250));

		add(new HillDriveGoal(691,75,50));
		add(new HillDriveGoal(692,150,100));
		add(new HillDriveGoal(693,250,150));
		add(new HillDriveGoal(694,350,200));
		add(new HillDriveGoal(695,450,250));

		add(new CliffDashGoal(701,200,50));
		add(new CliffDashGoal(702,400,100));
		add(new CliffDashGoal(703,600,150));
		add(new CliffDashGoal(704,800,200));
		add(new CliffDashGoal(705,1000,250));
		
		add(new WordChallenge(711,20,50));
		add(new WordChallenge(712,40,100));
		add(new WordChallenge(713,60,150));
		add(new WordChallenge(714,80,200));
		add(new WordChallenge(715,100,250));

		add(new PetWalkGoal(721,100,50));
		add(new PetWalkGoal(722,200,100));
		add(new PetWalkGoal(723,300,150));
		add(new PetWalkGoal(724,400,200));
		add(new PetWalkGoal(725,500,250));

		add(new JetPouGoal(731,30,50));
		add(new JetPouGoal(732,60,100));
		add(new JetPouGoal(733,90,150));
		add(new JetPouGoal(734,120,200));
		add(new JetPouGoal(735,150,250));

		add(new HoopsGoal(741,40,50));
		add(new HoopsGoal(742,80,100));
		add(new HoopsGoal(743,120,150));
		add(new HoopsGoal(744,160,200));
		add(new HoopsGoal(745,200,250));
		
		add(new TumbleChallenge(751,50,50));
		add(new TumbleChallenge(752,100,100));
		add(new TumbleChallenge(753,150,150));
		add(new TumbleChallenge(754,200,200));
		add(new TumbleChallenge(755,250,250));
		
		add(new StarPopperChallenge(761,600,50));
		add(new StarPopperChallenge(762,1200,100));
		add(new StarPopperChallenge(763,2200,150));
		add(new StarPopperChallenge(764,3600,200));
		add(new StarPopperChallenge(765,7200,250));
		
		add(new WaterFlowersTask(801, 1, 50));
		add(new WaterFlowersTask(802, 10, 100));
		add(new WaterFlowersTask(803, 50, 150));
		add(new WaterFlowersTask(804, 100, 200));
		add(new WaterFlowersTask(805, 500, 250));
		add(new WaterFlowersTask(806, 1000, 300));
		add(new WaterFlowersTask(807, 5000, 350));
	}		

	/**
	 * Linear scan in list order that stops at the first entry whose achievementId equals id. It
	 * returns null when none matches, and restorePurchased relies on that null to skip unknown
	 * ids.
	 */
	public Achievement findById(int id) {
		int len = size();
		for (int i = 0; i < len; i++) {
			Achievement ach = (Achievement) get(i);
			if (ach.achievementId == id) {
				return ach;
			}
		}

		return null;
	}

	/**
	 * Returns the ids of the achievements that are unlocked.
	 * 
	 * @return json array of achievement ids.
	 */
	public JSONArray getPurchasedIds() {
		// Ids are added in list order, not sorted. When nothing is unlocked the result is an empty
		// array. restorePurchased reads this same format back.
		JSONArray ar = new JSONArray();
		Achievement ach;

		int len = size();
		for (int i = 0; i < len; i++) {
			ach = (Achievement) get(i);
			if (ach.unlocked) {
				ar.put(ach.achievementId);
			}
		}

		return ar;
	}

	/**
	 * 
	 * @param goal
	 *            the goal type of the achievements to unlock.
	 */
	public void unlockByType(int goal, AppView view) {
		// Only locked entries whose goal field equals the argument are tested. Already-unlocked
		// ones are skipped, so an entry that is flagged is never claimed again through this path.
		for (Achievement ach : (Iterable<Achievement>) this) {
			if (ach.unlocked)
				continue;

			if (ach.goal == goal) {
				try {
					if (ach.isComplete(owner)) {
						// The flag is set before claim runs. If claim or the dialog throws, the
						// entry stays unlocked, the exception is swallowed, and later calls never
						// retry it; the loop then moves on to the next entry.
						ach.unlocked = true;
						ach.claim(owner, view);
						// With a null view the entry is still unlocked and claimed, and claim
						// receives the null view, but no dialog is shown.
						if (view != null) {
							view.showScene(new AchievementUnlockedDialog(
									view.app, owner, view, view.currentScene,
									ach, true));
						}
					}

				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 
	 * @param sJsonAchievements json array of unlocked achievement ids.
	 */
	public void restorePurchased(String sJsonAchievements, int len) {
		// If the string fails to parse, the exception is swallowed and every flag stays as it was.
		// optInt yields 0 for a non-numeric element, which is looked up like any other id and
		// skipped when findById returns null.
		try {
			JSONArray ar = new JSONArray(sJsonAchievements);
			int i = 0;
			int l = ar.length();			
			for(; i < l; i++) {
				Achievement ach = findById(ar.optInt(i));
				if (ach != null) {
					// Restoring sets the flag and reapplies the reward with a null view but never
					// calls claim, so no dialog appears. An id listed twice has its reward applied
					// twice.
					ach.unlocked = true;
					
					// make sure the upgrades get applied
					try {
						// This inner try keeps one failing reward from stopping the rest of the
						// array. The entry stays flagged even when its reward throws.
						ach.applyReward(owner, null);
					} catch (Exception e) {
					}
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Unlock all achievements that are now completed
	 * and not yet unlocked.
	 */
	public void unlockAvailable(AppView view) {
		// Same flow as unlockByType but with no goal filter: every locked entry is tested against
		// the owner. Several may complete in one call, each opening its own dialog when view is
		// non-null; an exception from one entry is swallowed and the loop continues.
		for (Achievement ach : (Iterable<Achievement>) this) {
			if (ach.unlocked)
				continue;

			try {
				if (ach.isComplete(owner)) {
					ach.unlocked = true;
					ach.claim(owner, view);					
					
					if (view != null) {
						view.showScene(new AchievementUnlockedDialog(
								view.app, owner, view, view.currentScene, ach, true));
					}
				}

			} catch (Exception e) {
			}
		}
	}
	/**
	 * Returns a new list of entries whose goal equals type, in list order and whether locked or
	 * not. It is empty if none match. Adding to or removing from the returned list leaves this
	 * catalog unchanged, though the entries themselves are shared.
	 */
	public ArrayList getByType(int type){
		ArrayList list=new ArrayList();
		int len = size();
		for (int i = 0; i < len; i++){
			Achievement ach = (Achievement) get(i);
			if(ach.goal == type)
				list.add(ach);
		}
		return list;
	}
}
