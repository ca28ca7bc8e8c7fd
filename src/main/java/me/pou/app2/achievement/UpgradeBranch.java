/*
 * Builds the item list for one node of the achievement category menu. The panel is created with a
 * category code, and createItems maps that code to a fixed, ordered set of
 * AchievementCategoryButton children, each holding this panel and a further category code. Code 0
 * yields the top-level buttons, codes 1000 and 5000 each yield their own group of sub-buttons, and
 * any other code yields an empty list.
 */
package me.pou.app2.achievement;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class UpgradeBranch extends ListPanel {
	/**
	 * Category code fixed at construction; it selects both the panel title passed to the
	 * superclass and which branch of createItems runs.
	 */
	private int category;

	public UpgradeBranch(App app, PetState pouState, AppView view, Widget parent, int category) { 
		// The panel title is the category's name, looked up as a string resource.
		super(app, pouState, view, parent, true,  app.resolveStringName(Achievement.getCategoryName(category)));
		this.category = category;
	}

	/**
	 * Builds a fresh list on every call, so nothing is cached between calls. The order of the add
	 * calls is the order of items in the returned list.
	 */
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList<>();

		switch (category) {
		// top level categories
		case 0:
			items.add(new AchievementCategoryButton(this, 1000));
			items.add(new AchievementCategoryButton(this, 200));
			items.add(new AchievementCategoryButton(this, 300));
			items.add(new AchievementCategoryButton(this, 400));
			items.add(new AchievementCategoryButton(this, 5000));
			items.add(new AchievementCategoryButton(this, 800));
			break;
		// food categories
		case 1000:
			items.add(new AchievementCategoryButton(this, 100));
			items.add(new AchievementCategoryButton(this, 160));
			items.add(new AchievementCategoryButton(this, 170));
			items.add(new AchievementCategoryButton(this, 130));
			items.add(new AchievementCategoryButton(this, 120));
			items.add(new AchievementCategoryButton(this, 125));
			items.add(new AchievementCategoryButton(this, 140));
			items.add(new AchievementCategoryButton(this, 145));
			items.add(new AchievementCategoryButton(this, 175));
			items.add(new AchievementCategoryButton(this, 150));
			items.add(new AchievementCategoryButton(this, 110));
			break;
		// mini-game categories
		case 5000:
			items.add(new AchievementCategoryButton(this, 520));
			items.add(new AchievementCategoryButton(this, 680));
			items.add(new AchievementCategoryButton(this, 670));
			items.add(new AchievementCategoryButton(this, 730));
			items.add(new AchievementCategoryButton(this, 530));
			items.add(new AchievementCategoryButton(this, 590));
			items.add(new AchievementCategoryButton(this, 600));
			items.add(new AchievementCategoryButton(this, 690));
			items.add(new AchievementCategoryButton(this, 650));
			items.add(new AchievementCategoryButton(this, 700));
			items.add(new AchievementCategoryButton(this, 720));
			items.add(new AchievementCategoryButton(this, 710));
			items.add(new AchievementCategoryButton(this, 550));
			items.add(new AchievementCategoryButton(this, 570));
			items.add(new AchievementCategoryButton(this, 760));
			items.add(new AchievementCategoryButton(this, 750));
			items.add(new AchievementCategoryButton(this, 540));
			items.add(new AchievementCategoryButton(this, 640));
			items.add(new AchievementCategoryButton(this, 740));
			items.add(new AchievementCategoryButton(this, 630));
			items.add(new AchievementCategoryButton(this, 660));
			items.add(new AchievementCategoryButton(this, 580));
			items.add(new AchievementCategoryButton(this, 610));
			items.add(new AchievementCategoryButton(this, 620));
			items.add(new AchievementCategoryButton(this, 510));
			items.add(new AchievementCategoryButton(this, 560));
			break;
		// Any code without a case returns an empty list rather than failing. This includes every
		// code added under 1000 and 5000, since none of them is 0, 1000 or 5000.
		default:
			break;
		}

		return items;
	}
}
