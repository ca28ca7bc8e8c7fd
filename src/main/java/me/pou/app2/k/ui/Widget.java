/*
 * Base for full-screen panels. It holds app, screen, view and an optional parent, and derives gap
 * and margin from App.scaleX. layout spans the screen width and the area below the top bar.
 * contains tests a point against the bounds and, on a hit, records it in lastX and lastY, which
 * ListPanel reads when a drag starts. When shaded, draw first covers the bounds with white at
 * alpha 220, so subclass content sits over a translucent backdrop.
 */
package me.pou.app2.k.ui;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;

public abstract class Widget {

	public App app;
	public PetState screen;
	public AppView view;

	public AssetManager assets;
	public Widget parent;

	protected float left;
	protected float top;
	protected float right;
	protected float bottom;

	protected float centerX;
	protected float centerY;

	protected float lastX;
	protected float lastY;

	protected float scale;
	protected float offset;
	protected float gap;
	protected float margin;

	public boolean shaded;
	public boolean enabled;

	private Trigger action;
	private Paint shadePaint;

	protected boolean redraw;

	public Widget(App app, PetState screen, AppView view, Widget parent, boolean shaded) {

		this.app = app;
		this.screen = screen;
		this.view = view;
		this.parent = parent;
		this.shaded = shaded;

		enabled = true;

		assets = app.getAssets();

		scale = App.scaleX;

		offset = 0 * scale;

		gap = 10 * scale;
		margin = 15 * scale;

		shadePaint = new Paint();
		shadePaint.setColor(Color.WHITE);
		shadePaint.setAlpha(220);
	}

	public abstract void update(double frameTime);

	public abstract void setBounds(float left, float top, float right, float bottom);

	public void draw(Canvas c) {

		if (shaded) {
			c.drawRect(left, top, right, bottom, shadePaint);
		}
	}

	public abstract boolean onTouch(float x, float y);

	public abstract void onRelease();

	public abstract void onDrag(float x, float y);

	/**
	 * The test is inclusive on all four edges; a miss leaves the last recorded point unchanged.
	 */
	public final boolean contains(float x, float y) {

		if (x >= left && x <= right && y >= top && y <= bottom) {
			lastX = x;
			lastY = y;
			return true;
		} else {
			return false;
		}
	}

	public void invalidate() {
		redraw = true;
	}

	public void dispose() {

		if (action != null) {
			action.run();
		}
	}

	public void onShow() {

	}

	public void onEnter() {
	}

	public void layout() {

		left = 0;
		right = view.screenWidth;
		// This is half the width, which equals the true centre only because left is 0.
		centerX = (right - left) / 2f;

		top = view.topBarHeight;
		bottom = view.screenHeight;
		centerY = top + (bottom - top) / 2f;
	}
}
