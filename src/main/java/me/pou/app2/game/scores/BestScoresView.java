/*
 * Shows a list panel titled with the best-scores string, holding four period buttons. Each button
 * carries a period key and the resource name of its label, and tapping one loads that period's
 * leaderboard for this panel's game.
 */
package me.pou.app2.game.scores;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;

public class BestScoresView extends ListPanel {

	private GameState board;
	
	public BestScoresView(App w, PetState petState, AppView view, Widget p, GameState board) {
		super(w, petState, view, p, true, w.getString(R.string.best_scores));
		this.board=board;
	}
	
	@Override
	protected ArrayList createItems() {
		ArrayList items=new ArrayList();
		items.add(new PeriodButton(this, board, "today", "today"));
		items.add(new PeriodButton(this, board, "week", "this_week"));
		items.add(new PeriodButton(this, board, "month", "this_month"));
		items.add(new PeriodButton(this, board, "alltime", "all_time"));
		return items;
	}
}
