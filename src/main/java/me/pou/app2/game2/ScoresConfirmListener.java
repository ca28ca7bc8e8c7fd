/*
 * Action run after the session is cleared: opens BestScoresView for the result view's mode,
 * passing the stored widget along with the result view's app, pet state and view.
 */
package me.pou.app2.game2;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.game.scores.BestScoresView;

class ScoresConfirmListener implements ActionListener {

    final ScoresResultListener parent;

    private final Widget view;

    ScoresConfirmListener(ScoresResultListener resultListener, Widget widget) {
        super();
        this.parent = resultListener;

        view = widget;
    }

    @Override
    public void run() {
        parent.resultView.view.showScene(new BestScoresView(parent.resultView.app, parent.resultView.screen, parent.resultView.view, view, parent.resultView.mode));
    }
}
