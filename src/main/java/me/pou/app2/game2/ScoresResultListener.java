/*
 * Once the account is available, clears the user session and, through ScoresConfirmListener, then
 * opens the best-scores view with the stored widget.
 */
package me.pou.app2.game2;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;

class ScoresResultListener implements AccountListener {

    final GameResultView resultView;

    private final Widget view;

    ScoresResultListener(GameResultView gameresultview, Widget widget) {
        super();
        this.resultView = gameresultview;

        view = widget;
    }

    @Override
    public void onAccountLoaded(AccountInfo info) {
        resultView.app.userSession.clearSession(new ScoresConfirmListener(this, view));
    }
}
