package me.pou.app2.server;

import java.util.ArrayList;

/**
 * Receives one page of PouInfo entries and the offset of the next page.
 */
public interface PouListCallback {
	void onPouList(ArrayList list, int offset);
}
