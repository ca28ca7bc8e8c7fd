/*
 * Base for list entries: it copies app, screen and view from the owning ListPanel and scales the
 * given size by App.scaleX. ListPanel assigns x and y in layout, draws each item translated to its
 * own origin, and calls onFocus or onBlur as the item scrolls in or out.
 */
package me.pou.app2.k.ui;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;

public abstract class Item {
	
	public App app;
	public PetState screen;
	public AppView view;
	
	public ListPanel list;
	
	public float unit;
	
	public float x;
	public float y;
	public float width;
	public float height;
	
	public Item(ListPanel list, float width, float height) {
		
		this.list = list;
		
		app = list.app;
		screen = list.screen;
		view = list.view;
		
		unit = App.scaleX;
		this.width = unit * width;
		this.height = unit * height;
	}
	
	public abstract void update(double frameTime);
	
	public abstract void draw(Canvas c);
	
	public abstract void onTap(float x, float y);
	
	public void onFocus() {
	}
	
	public void onBlur() {
	}
}
