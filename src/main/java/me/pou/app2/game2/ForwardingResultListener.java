package me.pou.app2.game2;

import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;

/**
 * Hands the loaded account straight to the wrapped listener; GameResultView.postResult wraps each
 * account-dependent action (challenge history, best scores) in one of these before calling
 * userSession.withAccount.
 */
class ForwardingResultListener implements AccountListener {

    final GameResultView resultView;

    private final AccountListener listener;

    ForwardingResultListener(GameResultView gameresultview, AccountListener accountlistener) {
        super();
        this.resultView = gameresultview;

        listener = accountlistener;
    }

    @Override
    public void onAccountLoaded(AccountInfo info) {
        listener.onAccountLoaded(info);
    }
}
