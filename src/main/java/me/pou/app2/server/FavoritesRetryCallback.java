/*
 * Retry action that repeats a favorites request with the same item, page and callback.
 * FavoritesTask passes it to handleServerError, which may wrap it in RetryCheckEmailCallback.
 */
package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

class FavoritesRetryCallback implements ActionListener {
	final FavoritesTask task;
	private final PouInfo item;
	private final int page;
	private final PouListCallback callback;

	FavoritesRetryCallback(FavoritesTask favoritesTask, PouInfo item, int page, PouListCallback callback) {
		this.task = favoritesTask;
		this.item = item;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void run() {
		task.client.loadFavorites(item, page, callback);
	}
}
