/*
 * When the account lookup reports back, reopens the password dialog with the mode, callback and
 * hint stored on the app. The reported int is not used.
 */
package me.pou.app2;

class PurchaseConfirmCallback implements IntResultListener {
	final RemoveAndQueryDialog4Listener listener;

	PurchaseConfirmCallback(RemoveAndQueryDialog4Listener removeAndQueryDialog4Listener) {
		super();
		listener = removeAndQueryDialog4Listener;
	}

	@Override
	public void onResult(int reason) {
		App.instance.showPasswordDialog(listener.app.passwordDialogMode, listener.app.passwordCallback, listener.app.passwordHint, true, false);
	}
}
