package me.pou.app2.house.design;

import java.util.ArrayList;

import me.pou.app2.engine.ui.UiElement;

class DesignLoader extends Thread {
	
	private final ArrayList items;
	final DesignSelectMenu menu;
	
	DesignLoader(DesignSelectMenu menu, ArrayList items) {
		this.menu = menu;
		this.items = items;
	}
	
	@Override
	public void run() {
		// Every item must be a ColorButton; images are set from this worker thread.
		for (UiElement item : (ArrayList<UiElement>)items) {
			((ColorButton)item).applySelected();
		}
	}

}
