/*
 * Retry action that SendMessageTask gives to the server error handler. When run, it calls the
 * client's loadPouDetails with the original PouInfo, targetId and listener, all kept from the
 * failed task.
 */
package me.pou.app2.server;

class RetrySendMessageAction implements me.pou.app2.k.callback.ActionListener {
    final SendMessageTask owner;
    private final PouInfo account;
    private final int targetId;
    private final me.pou.app2.k.callback.ActionListener listener;

    RetrySendMessageAction(SendMessageTask owner, PouInfo account, int targetId, me.pou.app2.k.callback.ActionListener listener) {
        this.owner = owner;
        this.account = account;
        this.targetId = targetId;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.server.loadPouDetails(this.account, this.targetId, this.listener);
    }
}
