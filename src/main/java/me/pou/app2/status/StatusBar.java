/*
 * Draws one list row that shows a stat as a vertical bar behind an icon, with a caption and a
 * right-aligned value followed by a percent sign. Subclasses supply the level through getLevel.
 * update turns that level into the bar's top edge, its color and the value text, and draw paints
 * those cached results.
 */
package me.pou.app2.status;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public abstract class StatusBar extends Item{

	private Sprite icon;
	private Paint barPaint;
	
	private float left;
	private float right;
	private float bottom;
	private float top;
	
	private TextLabel label;
	private TextLabel valueLabel;
	private TextLabel percentLabel;
	private double lastUpdate;
	
	/**
	 * The bar spans exactly the icon's bitmap box, and only top moves. The update(1) call here
	 * runs the subclass getLevel before that subclass's own constructor body, so implementations
	 * may use only state the superclasses have set up.
	 */
	public StatusBar(ListPanel page, String labelText, Bitmap icon) {
		super(page,440,100);
		this.icon = new Sprite(icon);
		this.icon.setPosition(50*unit, (height/2f));
		this.bottom = (this.icon.y + this.icon.bitmapHeight);
		this.left = (this.icon.x);
		this.right = (this.left + this.icon.bitmapWidth);
		this.barPaint = new Paint();
		this.label = new TextLabel(labelText,30,Color.WHITE,6,Color.BLACK,page.app.font);
		this.label.setPosition((this.icon.x + this.icon.bitmapWidth + 10*unit),(height/2f + 10*unit));
		this.percentLabel = new TextLabel("%",30,Color.WHITE,6,Color.BLACK,page.app.font);
		this.percentLabel.setPosition((width - 30*unit),this.label.y);
		this.valueLabel = new TextLabel("",30,Color.WHITE,6,Color.BLACK,page.app.font);
		this.valueLabel.setAlign(Paint.Align.RIGHT);
		this.valueLabel.setPosition((this.percentLabel.x - 10*unit),this.percentLabel.y);
		update(1);
	}
	
	protected abstract float getLevel();
	
	@Override
	public void update(double deltaTime) {
		// The argument is treated as a running time: a refresh happens only once it passes the
		// stored value, which is the previous argument plus 0.5. The constructor's update(1)
		// leaves the threshold at 1.5.
		if(deltaTime > this.lastUpdate){
			this.lastUpdate = deltaTime + 0.5; //refresh at most every 0.5
			float level = getLevel();
			float percent = level/100f;
			// The level is read as 0-100. At 25, percent is 0.25 and top sits three quarters of
			// the way down the icon, so the bar fills the bottom quarter.
			this.top = (icon.y + icon.bitmapHeight*(1 - percent));
			// Red stays 255 below half and fades to 0 at full, while green rises from 0 to 255 by
			// half. This gives (255,127,0) at 0.25, (255,255,0) at 0.5 and (127,255,0) at 0.75.
			this.barPaint.setColor(Color.rgb((percent < 0.5) ? 255 : (int)(255*(1 - (2*(percent - 0.5)))),(percent > 0.5) ? 255 : (int)(510*percent),0));
			// Rounds up, so 42.1 shows as 43.
			this.valueLabel.text = ""+((int)Math.ceil(level));	
		}
	}

	@Override
	public void onTap(float x, float y) {
	}

	@Override
	public void draw(Canvas canvas) {
		// The rectangle is drawn first so that the icon and labels paint over it.
		canvas.drawRect(left,top,right,bottom,barPaint);
		this.icon.drawWithTransform(canvas);
		this.label.draw(canvas);
		this.valueLabel.draw(canvas);
		this.percentLabel.draw(canvas);
	}
}
