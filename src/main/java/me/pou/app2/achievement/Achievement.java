/*
 * Models one achievement as an id, a goal, an IntCounter sized by a digit count and an unlocked
 * flag, while subclasses supply progress, completion, description and reward. The static
 * getCategoryName turns a numeric category id into a name that the button and list screen pass to
 * app.resolveStringName. claim is the payout path: it adds the counter's value to
 * petState.coins.cartFeatures, refreshes the coin label when a view is given, then runs the
 * subclass's applyReward.
 */
package me.pou.app2.achievement;

import android.graphics.Bitmap;

import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;

public abstract class Achievement {

	public int achievementId;
	public int goal;
	public IntCounter counter;
	public boolean unlocked;

	public Achievement(int id, int g, int counterDigits) {
		achievementId = id;
		goal = g;
		counter = new IntCounter(counterDigits);
	}

	/**
	 * Ids not listed here, such as 0 or 505, fall to the default and return "achievements".
	 */
	public static String getCategoryName(int categoryId) {
		switch (categoryId) {
		case 100:
			return "eat";
		case 110:
			return "eat_all";
		case 120:
			return "fruits";
		case 125:
			return "vegetables";
		case 130:
			return "junk_food";
		case 140:
			return "sushi";
		case 145:
			return "sea_food";
		case 150:
			return "drinks";
		case 160:
			return "breakfast";
		case 170:
			return "candy";
		case 175:
			return "desserts";
		case 200:
			return "clean";
		case 300:
			return "heal";
		case 400:
			return "energize";
		case 510:
			return "Food Drop";
		case 520:
			return "Sky Jump";
		case 530:
			return "Color Match";
		case 540:
			return "Free Fall";
		case 550:
			return "Sad Tap";
		case 560:
			return "Pou Sounds";
		case 570:
			return "Pou Popper";
		case 580:
			return "Find Pou";
		case 590:
			return "Match Tap";
		case 600:
			return "Color Tap";
		case 610:
			return "Memory";
		case 620:
			return "Connect";
		case 630:
			return "Goal";
		case 640:
			return "Cloud Pass";
		case 650:
			return "Cliff Jump";
		case 660:
			return "Pool";
		case 670:
			return "Water Hop";
		case 680:
			return "Sky Hop";
		case 690:
			return "Hill Drive";
		case 700:
			return "Cliff Dash";
		case 710:
			return "Pou Words";
		case 720:
			return "Pet Walk";
		case 730:
			return "Jet Pou";
		case 740:
			return "Hoops";
		case 750:
			return "Tumble";
		case 760:
			return "Star Popper";
		case 5000:
			return "games";
		case 800:
			return "flowers";
		case 1000:
			return "food";
		default:
			return "achievements";
		}
	}

	public static Bitmap getLevelIcon() {
		return Assets.loadBitmap("achievements/Level.png");
	}

	/**
	 * The path is built from the id, so id 42 loads "achievements/42.png"; when loadBitmap returns
	 * null the shared Level icon is used instead.
	 */
	public Bitmap getIcon() {
		Bitmap b = Assets.loadBitmap("achievements/" + achievementId + ".png");
		if (b == null) {
			return getLevelIcon();
		}
		return b;
	}

	/**
	 * Being final, the payout order is fixed and subclasses change only applyReward; a counter of
	 * zero or less adds nothing but the reward still runs, and a null view just skips the label
	 * refresh.
	 */
	public final void claim(PetState petState, AppView view) {
		if (counter.get() > 0) {
			petState.coins.cartFeatures.add(counter.get());

			if (view != null) {
				view.updateCoinLabel();
			}
		}

		applyReward(petState, view);
	}

	public abstract float getProgress(PetState petState);

	public abstract String getReward();

	public abstract void applyReward(PetState petState, AppView view);

	public abstract boolean isComplete(PetState petState);

	public abstract String getDescription();
}
