/*
 * Callback that re-applies each tile's current frame index to every cell of the view's grid;
 * rebuildGrid hands one to each BallTheme it creates.
 */
package me.pou.app2.game.pouwords;

import me.pou.app2.game2.Ball;
import me.pou.app2.k.callback.ActionListener;

class CellRefresher implements ActionListener {	
	final PouWordsView view;
	
	CellRefresher(PouWordsView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		for(Ball c : view.cells) c.setFrame(c.frameIndex);
	}
}
