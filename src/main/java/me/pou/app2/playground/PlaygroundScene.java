/*
 * A titled list panel that shows the playground menu. createItems builds four entries: the ball,
 * goals, pools and floaters buttons. Each entry gets this panel as its parent list. The title
 * comes from the playground string resource.
 */
package me.pou.app2.playground;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.ball.BallMenuButton;
import me.pou.app2.playground.floaters.FloatersButton;
import me.pou.app2.playground.goals.GoalsButton;
import me.pou.app2.pools.PoolsMenuItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class PlaygroundScene extends ListPanel {

    public PlaygroundScene(App app, PetState ps, AppView view, Widget list) {
        super(app, ps, view, list, true, app.getString(R.string.playground));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList list = new ArrayList();
        list.add(new BallMenuButton(this));
        list.add(new GoalsButton(this));
        list.add(new PoolsMenuItem(this));
        list.add(new FloatersButton(this));
        return list;
    }
}
