/*
 * Once the user account is available, requests the match history for the result view's game mode
 * and passes the list on through a ChallengeSelectListener that carries the stored widget.
 */
package me.pou.app2.game2;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;

class ChallengeResultListener implements AccountListener {

    final GameResultView resultView;

    private final Widget view;

    ChallengeResultListener(GameResultView gameresultview, Widget widget) {
        super();
        this.resultView = gameresultview;

        view = widget;
    }

    @Override
    public void onAccountLoaded(AccountInfo info) {
        resultView.app.userSession.loadHistory(resultView.mode, 1, new ChallengeSelectListener(this, view));
    }
}
