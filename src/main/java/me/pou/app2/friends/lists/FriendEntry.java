/*
 * Shows one Pou as a 440 by 100 list row with its name, its like count, a status star and a photo
 * that arrives later. The photo is requested in the constructor and set on this object by
 * FriendPhotoListener. Until then draw simply skips it. Tapping a row for another user either
 * hands the user to the picker or opens that user's feed.
 */
package me.pou.app2.friends.lists;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class FriendEntry extends Item {
	

	private Paint dividerPaint;
	
	/**
	 * Package-visible and null until FriendPhotoListener sets it from the loaded bitmap.
	 */
	Sprite photo;
	private Sprite starIcon;
	private TextLabel nameLabel;
	private TextLabel likesLabel;
	private PouInfo user;
	private PouInfoCallback picker;

	public FriendEntry(ListPanel list, PouInfo newUser, PouInfoCallback inPicker) {
		// Fixed row size of 440 by 100 in layout units.
		super(list, 440f, 100f);
		this.user = newUser;
		this.picker = inPicker;
		//load photo
		if(!newUser.thumbName.equals("")) {
			// Only requests a photo when the user has a thumbnail name, so rows without one never
			// draw a photo.
			list.app.userSession.postCommand(newUser.thumbName, new FriendPhotoListener(this));
		}
		nameLabel = new TextLabel(newUser.name, 28f, Color.WHITE, 6, Color.BLACK, list.app.font);
		nameLabel.setPosition(110f*unit, height/2f);
		// The count is turned into text such as "12 likes".
		likesLabel = new TextLabel(new StringBuilder(String.valueOf(newUser.likeCount)).append(" likes").toString(), 20f, Color.BLACK, 6, Color.WHITE, list.app.font);
		likesLabel.setPosition(nameLabel.x, nameLabel.y+30f*unit);
		// The icon file name is built from the flags: a locked, unpublished user gives
		// icons/star_smL.png, and a user with both flags gives icons/star_smLR.png.
		starIcon = new Sprite(Assets.loadBitmap(new StringBuilder("icons/star_sm").append(newUser.locked?"L":"").append(newUser.published?"R":"").append(".png").toString()));
		// Right-aligned with a 15-unit margin from the row's right edge.
		starIcon.setPositionImmediate(width - 15*unit - starIcon.bitmapWidth, 30f*unit);
		dividerPaint = new Paint();
		dividerPaint.setColor(0xff333333);
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void onTap(float x, float y) {
		// Rows for the current user ignore taps.
		if(!user.current) {
			app.musicPlayer.play(Sounds.CLICK);
			// In picker mode the tap selects the user rather than opening their feed.
			if(picker != null) {
				picker.onPouInfo(user);
			} else {
				app.userSession.loadFeed(user.id);
			}
		}
	}

	@Override
	public void draw(Canvas c) {
		// The photo stays null until the bitmap callback runs.
		if(photo!=null) {
			photo.drawWithTransform(c);
		}
		nameLabel.draw(c);
		likesLabel.draw(c);
		// The star is hidden for the current user, matching the tap rule.
		if(!user.current) {
			starIcon.drawWithTransform(c);
		}
		// Draws a divider along the bottom edge of the row.
		c.drawLine(0, height, width, height, dividerPaint);
	}
	
}
