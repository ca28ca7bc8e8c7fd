/*
 * Info panel showing a list of menu items, with level, next-level progress, size stage and growth
 * labels drawn above it. The constructor decides once whether the list is the full social set or a
 * short one, and createItems reads that flag. Before the list refreshes, invalidate either asks
 * for an email when the session is empty or sets the title to the nickname.
 */
package me.pou.app2.pet.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;

public class InfoView extends ListPanel {

	private boolean showSocial;
	private TextLabel levelText;
	private TextLabel nextLevelText;
	private TextLabel sizeText;
	private TextLabel adultPercentText;


	public InfoView(App app, PetState screen, AppView view, Widget parent) {
		super(app, screen, view, parent, true,
			App.getLocalizedString(me.pou.app2.R.string.info));

		// True when there is no session, no economy, or an economy flagged current. It stays fixed
		// for the panel's lifetime.
		showSocial = (app.userSession.session.equals("") || screen.economy == null || screen.economy.current);

		this.paddingTop = 80*scale;
		int level = screen.getLevel();
		levelText = new TextLabel(
			App.getLocalizedString(me.pou.app2.R.string.level) + " " + level, 
			35, 
			Color.WHITE, 
			6, 
			Color.BLACK, 
			app.font, 
			220 * scale);

		// Set the "Next Level" label.
		int xpRequired = screen.getMaxXp();
		// The share of the level's XP still missing, truncated. A maxXp of 200 with xp 50 gives
		// 150/200*100 = 75. Float division means a zero maxXp does not throw.
		int levelProgress = (int) (((float)(xpRequired - screen.xp) / (float)xpRequired) * 100);
		nextLevelText = new TextLabel(
			level == PetState.MaxLevel.get() ? 
				App.getLocalizedString(me.pou.app2.R.string.max_level_reached) : 
				App.getLocalizedString(me.pou.app2.R.string.next_level) + ": " +
				levelProgress + "%", 
			24, 
			Color.BLACK, 
			0, 
			0, 
			app.font);

		// Set size info.
		int stageText;
		// Tier 1 is baby and 2 is child; any other value, including 0 or anything above 2, falls
		// to adult.
		switch (screen.getSizeTier()) {
		case 1:
			stageText = me.pou.app2.R.string.baby;
			break;
		case 2:
			stageText = me.pou.app2.R.string.child;
			break;
		default:
			stageText = me.pou.app2.R.string.adult;
			break;
		}
		sizeText = new TextLabel(
			App.getLocalizedString(me.pou.app2.R.string.size) + ": " +
			App.getLocalizedString(stageText),
			35,
			Color.WHITE,
			6,
			Color.BLACK,
			app.font,
			220 * scale);
		sizeText.setAlign(Paint.Align.RIGHT);

		// Adult percent (only show if they are not adult yet).
		int adultPercent = (int) ((screen.size - 0.5f) * 200);
		// Size 0.5 gives 0% and 0.75 gives 50%. Exactly 1.0 gives 100, which leaves the label
		// empty. The cast truncates, so 0.999 shows 99%.
		adultPercentText = new TextLabel(
			adultPercent != 100 ? adultPercent + "% " + App.getLocalizedString(me.pou.app2.R.string.adult) : "",
			24,
			Color.BLACK,
			0,
			0,
			app.font);
		adultPercentText.setAlign(Paint.Align.RIGHT);
	}


	@Override
	protected ArrayList<CaptionedImage> createItems() {
		ArrayList<CaptionedImage> items = new ArrayList<>();
		items.add(new AchievementsItem(this));
		items.add(new FriendsItem(this));
		// The social list has seven items: achievements, friends, photos, settings, account, go
		// outside or go home, and help. Otherwise it has four: achievements, friends, settings and
		// go home.
		if (showSocial) {
			items.add(new PhotosItem(this));
		}
		items.add(new SettingsItem(this));
		if (showSocial) {
			items.add(new AccountItem(this));
			// Go outside from the room, go home from anywhere else.
			if (view instanceof RoomView)
				items.add(new GoOutsideItem(this));
			else
				items.add(new GoHomeItem(this));
			items.add(new HelpItem(this));
		}
		else
			items.add(new GoHomeItem(this));
		return items;
	}


	@Override
	public void draw(Canvas c) {
		
		super.draw(c);
		
		levelText.draw(c);
		nextLevelText.draw(c);
		sizeText.draw(c);
		adultPercentText.draw(c);
	}
	
	
	@Override
	public void invalidate() {
		
		// An empty session opens the email dialog and skips the title update, even though
		// showSocial is true in that case.
		if (app.userSession.session.equals("")) {
			app.showEmailChangeDialog(new NameListener(this), "");
		}
		else if (showSocial) {
			titleText.setText(app.nickname.equals("") ? App.getLocalizedString(me.pou.app2.R.string.pou)+" !" : app.nickname);
		}
		
		super.invalidate();
	}


	@Override
	public void layout() {
		super.layout();
		
		levelText.setPosition(left + margin, top + 110 * scale);
		nextLevelText.setPosition(levelText.x, levelText.y + 30*scale);
		// The size labels align right at the right margin, on the same rows as the level labels,
		// mirroring them.
		sizeText.setPosition(right - margin, levelText.y);
		adultPercentText.setPosition(sizeText.x, levelText.y + 30*scale);
	}
}
