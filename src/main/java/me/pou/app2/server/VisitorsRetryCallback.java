package me.pou.app2.server;

import me.pou.app2.k.callback.ActionListener;

/**
 * Retry action that repeats a user/visitors request for the same item and page with the same
 * callback. VisitorsTask passes it to handleServerError.
 */
class VisitorsRetryCallback implements ActionListener {
	final VisitorsTask task;
	private final PouInfo item;
	private final int page;
	private final PouListCallback callback;

	VisitorsRetryCallback(VisitorsTask visitorsTask, PouInfo item, int page, PouListCallback callback) {
		this.task = visitorsTask;
		this.item = item;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void run() {
		task.client.loadVisitors(item, page, callback);
	}
}
