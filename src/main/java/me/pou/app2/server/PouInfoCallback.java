package me.pou.app2.server;

/**
 * Called with one PouInfo once a lookup finds a user.
 */
public interface PouInfoCallback {
	void onPouInfo(PouInfo info);
}
