/*
 * A drop-style grid game: a tap finds the lowest empty slot in the tapped column, marks it with
 * the local player's color and icon, checks for matches, and arms the confirm button only when a
 * slot was found.
 */
package me.pou.app2.game.fourpous;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.cups.CupHighlight;
import me.pou.app2.game.cups.GridGameView;
import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class FourPousGame extends GridGameView {
	public FourPousGame(App cx, PetState pet, AppView s, Widget p, GameStatus info){
		super(cx, pet, s, p, "Four Pous", 6, 7, 4, 30, info);
	}
	
	@Override
	public void onTileTap(CupHighlight t){
		if (over) return;
		updateVisibleRange();
		
		//find the lowest slot (largest row #)
		CupHighlight target = null;
		// Scans from the bottom row upward, using the tapped tile's row value as the column
		// offset; the first slot with shownIndex 0 wins, and a full column leaves target null.
		for (int index = rows-1; index >= 0; index--){
			CupHighlight slot = tiles[index*cols+t.row];
			if (slot.shownIndex == 0){
				target = slot;
				break;
			}
		}
		if (target != null){
			target.dim();
			target.setDecor(state.myPlayer, colors[state.myPlayer], myIcon);
			// The match result is kept in lastMoveMatched, and a match plays the win sound at
			// once.
			lastMoveMatched = findMatches();
			if (lastMoveMatched){
				app.musicPlayer.play(Sounds.WIN);
			}
			
			canConfirm = true;
			nextButton.setPulsing(true);
		} else {
			canConfirm = false;
			nextButton.setPulsing(false);
		}
	}
}
