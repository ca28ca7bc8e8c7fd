/*
 * Receives each further page of Pous for a FriendPageScreen and appends the rows to it. It expects
 * the page's last item to be the load-more button: new rows go in just above it. A positive offset
 * is stored for the next request, and any other value removes the button.
 */
package me.pou.app2.friends.lists;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouListCallback;
import me.pou.app2.k.ui.ListPanel;

class FriendPageListener implements PouListCallback {
	
	final FriendPageScreen page;
	private final ListPanel screen;
	
	FriendPageListener(FriendPageScreen friendpagescreen, ListPanel friendpagescreen1) {
		page = friendpagescreen;
		screen = friendpagescreen1;
	}
	
	@Override
	public void onPouList(ArrayList pous, int offset) {
		// Each new row keeps the page's picker, so picker mode carries over across pages.
		Iterator i = pous.iterator();
		while(i.hasNext()) {
			PouInfo friend = (PouInfo)i.next();
			// insert before the trailing "load more" entry
			page.insertItem(new FriendEntry(screen, friend, page.picker), page.count - 1);
		}
		// A positive offset means the server has more entries, and it becomes the start of the
		// next request.
		if(offset > 0) {
			page.offset2 = offset;
		} else {
			// No more data, so the trailing load-more button is dropped.
			page.removeItem(page.count - 1);
		}
		// Clearing the flag lets the next load-more tap send a request.
		page.loading = false;
	}
}
