/*
 * When the match history arrives, opens the new-game GameListScreen with the result view's app,
 * pet state, view and mode, the stored widget and the received list, ignoring the three int
 * arguments.
 */
package me.pou.app2.game2;

import java.util.ArrayList;

import me.pou.app2.k.ui.Widget;
import me.pou.app2.game.newgame.GameMatchListener;
import me.pou.app2.game.newgame.GameListScreen;

class ChallengeSelectListener implements GameMatchListener {

    final ChallengeResultListener parent;

    private final Widget view;

    ChallengeSelectListener(ChallengeResultListener resultListener, Widget widget) {
        super();
        this.parent = resultListener;

        view = widget;
    }

    @Override
    public void onMatch(ArrayList arraylist, int i, int j, int k) {
        parent.resultView.view.showScene(new GameListScreen(parent.resultView.app, parent.resultView.screen, parent.resultView.view, view, parent.resultView.mode, arraylist));
    }
}
