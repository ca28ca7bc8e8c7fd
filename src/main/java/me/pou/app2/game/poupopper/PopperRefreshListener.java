/*
 * Reapplies the current frame of every board piece and of the launcher and preview bubbles. It
 * then recolours the aim line by adding a fixed alpha to the launcher frame's frameIds entry.
 * PouPopperView hands it to its BallTheme.
 */
package me.pou.app2.game.poupopper;

import me.pou.app2.game2.Ball;
import me.pou.app2.k.callback.ActionListener;

class PopperRefreshListener implements ActionListener {

	final PouPopperView view;

	PopperRefreshListener(PouPopperView view) {
		this.view = view;
	}

	@Override
	public void run() {
		for (int i = 0; i < this.view.pieceCount; i++) {
			Ball pieceItem = this.view.pieces[i];
			pieceItem.setFrame(pieceItem.frameIndex);
		}

		this.view.currentBubble.setFrame(this.view.currentBubble.frameIndex);
		this.view.nextBubble.setFrame(this.view.nextBubble.frameIndex);
		this.view.aimLine.setColor(0x68000000 +
				this.view.board.frameIds[this.view.currentBubble.frameIndex]);
	}
}
