/*
 * List row for one glasses series. refresh, run by the background loader, sets its front icon and
 * localized name, and a tap opens the list of that series' glasses.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class EyeglassesSeriesEntry extends Item {

	private EyeglassesSeries part;
	private EyeglassesContext context;
	private Sprite icon;
	private TextLabel label;
	
	public EyeglassesSeriesEntry(ListPanel list, EyeglassesSeries part, 
			EyeglassesContext context) {
		super(list, 440.0F, part.getLayoutId());
		this.part = part;
		this.context = context;
		icon = new Sprite(null);
		label = new TextLabel("", 30.0F, Color.WHITE, 6.0F, Color.BLACK, list.app.font, 175.0F*unit);
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new GlassesListView(app, screen, view, list, part, context));
	}
	
	@Override
	public void update(double dt) {
	}
	
	@Override
	public void draw(Canvas canvas) {
		icon.drawWithTransform(canvas);
		label.draw(canvas);
	}

	public void refresh() {
		// getIcon builds the series' variants and renders the first one each time this runs.
		icon.setBitmap(part.getIcon());
		icon.setPositionImmediate(15.0F*unit, height/2.0F - icon.bitmapHeight/2.0F);
		
		label.setText(part.getName());
		// The label is placed 10 units below the row's centre, to the right of the icon.
		label.setPosition(icon.x + icon.bitmapWidth + 10.0F*unit, height/2.0F + 10.0F*unit);
	}
}
