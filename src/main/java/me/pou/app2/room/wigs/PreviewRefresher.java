package me.pou.app2.room.wigs;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

// this thread does fitToScreen for the wig previews in the background
class PreviewRefresher extends Thread {
	final WigsMenu owner;
	private final ArrayList entries;

	PreviewRefresher(WigsMenu owner, ArrayList a) {
		this.owner = owner;
		entries = a;
	}

	@Override
	public void run() {
		// The count is read once, so the list must not change size while this runs.
		int count = entries.size();
		for (int i = 0; i < count; i++) {
			Item item = (Item) entries.get(i);
			// Only previews are fitted. The no-wig and edit entries are skipped.
			if (item instanceof WigPreview) {
				((WigPreview) item).fitToScreen();
			}
		}
	}
}
