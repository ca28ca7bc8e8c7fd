package me.pou.app2.eyeglasses;

import java.util.ArrayList;

import me.pou.app2.graphics.ui.Element;

class GlassesLoader extends Thread {
	
	private final ArrayList items;
	final GlassesListView owner;
	
	GlassesLoader(GlassesListView list, ArrayList items) {
		owner = list;
		this.items = items;
	}

	@Override
	public void run() {
		// Calls showInfo on every view in list order on this thread. Every element must be an
		// EyeglassesDetailView.
		for (Element element : (ArrayList<Element>)items) {
			((EyeglassesDetailView)element).showInfo();
		}
	}

}
