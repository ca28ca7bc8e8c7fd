/*
 * A captioned button for one shop stage, with no image and an empty caption until load runs. load
 * finds the stage's preview ball in a new BallLevels, then sets that ball's bitmap as the image
 * and the localized stage name as the caption. Tapping plays the tap sound. It then opens a
 * BallMenu over the stage's child stages, or a StageLoader listing its balls when getOwned returns
 * null.
 */
package me.pou.app2.ball;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class StageButton extends CaptionedImage {

	private Stage stage;

	public StageButton(ListPanel list, Stage stage) {
		super(list, null, "");
		this.stage = stage;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		ArrayList stages = stage.getOwned();
		if (stages != null) {
			view.showScene(new BallMenu(app, screen, view, list, stage, stages));
		} else {
			view.showScene(new StageLoader(app, screen, view, list, stage));
		}
	}

	@Override
	public void setImage(Bitmap image) {
		super.setImage(image);
		// shrink images taller than 90 units
		if (this.image.bitmapHeight > unit * 90) {
			// Both axes use the height ratio, so the aspect ratio is kept. With unit 1, a bitmap
			// 180 high is scaled by 90/180 = 0.5.
			this.image.scaleY = unit * 90 / this.image.bitmapHeight;
			this.image.scaleX = unit * 90 / this.image.bitmapHeight;
		} else {
			this.image.scaleY = 1.00f;
			this.image.scaleX = 1.00f;
		}
	}

	public void load() {
		BallLevels levels = new BallLevels();
		Ball ball = (Ball) levels.findItemById(stage.getPreviewId());
		Bitmap bitmap = ball.getBitmap();
		this.setImage(bitmap);

		this.setCaption(stage.getDisplayName());
	}
}
