package me.pou.app2.game;

import static me.pou.app2.game.GamesTest.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import me.pou.app2.Harness;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.achievement.AchievementUnlockedDialog;
import me.pou.app2.game.connect.ConnectCell;
import me.pou.app2.game.skyhop.HopperObject;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.layout.Pet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The six games added last, each reached from the game list (GamesTest.start), played until it
 * ends and checked on its result screen (GamesTest.ended). Aiming reads the game's own state.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGamesTest {

	@Test
	public void skyJump() {
		Harness h = start(2);
		int coins = coins(h);
		Pet pet = f(h.view(), "player");
		float foot = f(h.view(), "footOffset"), g = f(h.view(), "gravity");
		for (int i = 0, best = 0, since = 0; i < 60000 && playing(h); i++) {
			float[] lx = f(h.view(), "ledgeX"), ly = f(h.view(), "ledgeY"), lw = f(h.view(), "ledgeWidth");
			int points = counter(h, "points");
			if (points > best) {
				best = points;
				since = i;
			}
			// climbing: over the highest ledge the jump still reaches
			float y = pet.posY + foot, apex = pet.velocityY < 0 ? y - pet.velocityY * pet.velocityY / (2 * g) + 10 : y;
			int k = -1;
			for (int j = 0; j < lx.length; j++) if (ly[j] >= apex && (k < 0 || ly[j] < ly[k])) k = j;
			float x = k < 0 ? 240 : lx[k] + lw[k] / 2;
			if (points >= 20 || i - since > 600) {
				// then (at 20 m, or when stuck) off the nearer side of the next ledge it would land on
				int n = -1;
				x = pet.posX;
				for (int j = 0; j < lx.length; j++) {
					if (ly[j] > y && x > lx[j] - 30 && x < lx[j] + lw[j] + 30 && (n < 0 || ly[j] < ly[n])) n = j;
				}
				if (n >= 0) {
					x = x - lx[n] < lx[n] + lw[n] - x ? lx[n] - 80 : lx[n] + lw[n] + 80;
				}
			}
			float dx = ((x - pet.posX) % 480 + 720) % 480 - 240;
			tilt(h, Math.max(-8, Math.min(8, -dx / 10)));
			h.frames(1);
		}
		int goal = 0;
		if (h.view().currentScene instanceof AchievementUnlockedDialog) {
			// a fall that first bounced past 50 m also reaches the 50 m goal, which pays 50
			goal = 50;
			tap(h, f(h.view().currentScene, "closeIcon"));
		}
		assertTrue((int) f(ended(h, coins + goal), "score") > 0);
	}

	@Test
	public void colorTap() {
		Harness h = start(12);
		int coins = coins(h);
		colorTap(h, 30);
		GameResultView result = ended(h, coins);
		assertTrue((int) f(result, "score") >= 30);
		assertTrue((int) f(result, "coins") > 0);
	}

	@Test
	public void colorTapGoalPaysOnce() {
		Harness h = start(12);
		Achievement first = h.app.userState.achievements.findById(601), second = h.app.userState.achievements.findById(602);
		int coins = coins(h);
		colorTap(h, 75);
		h.frames(5);
		assertTrue(h.view().currentScene instanceof AchievementUnlockedDialog);
		assertTrue(first.unlocked);
		assertFalse(second.unlocked);
		tap(h, f(h.view().currentScene, "closeIcon"));
		GameResultView result = result(h);
		assertEquals(coins + (int) f(result, "coins") + 50, coins(h));
		h.frames(70);
		tapBox(h, f(result, "playAgainButton"));
		int again = coins(h);
		colorTap(h, 75);
		h.frames(5);
		assertEquals(again + (int) f(result(h), "coins"), coins(h));
	}

	@Test
	public void memory() {
		Harness h = start(13);
		int coins = coins(h);
		// the first board cleared, then the second left to run out of time
		while ((double) f(h.view(), "previewEnd") > 0) h.frames(1);
		int[] face = f(h.view(), "face");
		int n = f(h.view(), "cardCount");
		boolean[] up = f(h.view(), "up");
		for (int a = 0; a < n; a++)
			for (int b = a + 1; b < n && !up[a]; b++)
				if (face[a] == face[b]) {
					memoryTap(h, a);
					memoryTap(h, b);
				}
		for (int i = 0; i < 5000 && playing(h); i++) h.frames(1);
		GameResultView result = ended(h, coins);
		assertTrue((int) f(result, "score") >= 6 * 50);
		assertEquals(1, (int) f(result, "coins"));
	}

	@Test
	public void connect() {
		Harness h = start(14);
		int coins = coins(h);
		// the walks the round was made from join every pair
		int[][] paths = f(h.view(), "paths");
		boolean[] endpoint = f(h.view(), "endpoint");
		int colors = f(h.view(), "colorCount");
		int[][] walks = new int[colors][];
		for (int c = 0; c < colors; c++) walks[c] = paths[c].clone();
		float left = f(h.view(), "boardLeft"), top = f(h.view(), "boardTop"), s = f(h.view(), "cellSize");
		for (int[] walk : walks) {
			for (int k = 0; k == 0 || !endpoint[walk[k - 1]] || k == 1; k++) {
				touch(h, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, left + (walk[k] % 6 + 0.5f) * s, top + (walk[k] / 6 + 0.5f) * s);
				h.frames(1);
			}
			touch(h, MotionEvent.ACTION_UP, 0, 0);
			h.frames(1);
		}
		// every cell on a line shows its colour's tint
		ConnectCell[] cells = f(h.view(), "cells");
		int[] cellColor = f(h.view(), "cellColor");
		for (int i = 0; i < cells.length; i++) {
			if (cellColor[i] < 0) continue;
			int[] tints = {0};
			int tint = ConnectCell.colors[cells[i].frameIndex] + 0x66000000;
			cells[i].drawBitmap(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawRect(float l, float t, float r, float b, Paint p) {
					if (p.getColor() == tint) tints[0]++;
				}
			});
			assertEquals("cell " + i, 1, tints[0]);
		}
		for (int i = 0; i < 5000 && playing(h); i++) h.frames(1);
		GameResultView result = ended(h, coins);
		assertEquals(1, (int) f(result, "score"));
		assertEquals(1, (int) f(result, "coins"));
	}

	@Test
	public void jet() {
		Harness h = start(25);
		int coins = coins(h);
		Pet pet = f(h.view(), "player");
		float[] wx = f(h.view(), "wallX"), wt = f(h.view(), "wallTop"), wb = f(h.view(), "wallBottom"), cx = f(h.view(), "coinX"), cy = f(h.view(), "coinY");
		float top = f(h.view(), "topBarHeight"), ground = f(h.view(), "groundTop"), r = f(h.view(), "radius"), ww = f(h.view(), "wallWidth");
		boolean holding = false;
		for (int i = 0; i < 20000 && playing(h); i++) {
			// the side of the next wall nearer to the pet unless narrow, or a coin there before it; after five walls, down
			float target = ground + 100;
			if (counter(h, "points") < 5) {
				int k = -1;
				for (int j = 0; j < wx.length; j++) if (wx[j] + ww > pet.posX - r && (k < 0 || wx[j] < wx[k])) k = j;
				float lo = top, hi = ground;
				if (k >= 0) {
					boolean above = wt[k] - top > 120 && (ground - wb[k] < 120 || pet.posY - (top + wt[k]) / 2 < (wb[k] + ground) / 2 - pet.posY);
					lo = above ? top : wb[k];
					hi = above ? wt[k] : ground;
				}
				target = (lo + hi) / 2;
				for (int c = 0; c < cx.length; c++) if (cx[c] > pet.posX && (k < 0 || cx[c] < wx[k]) && cy[c] > lo + 40 && cy[c] < hi - 40) target = cy[c];
			}
			// far below it the jet is held, near it a tap now and then keeps the pet level
			boolean hold = pet.posY > target + 80;
			if (hold != holding) touch(h, (holding = hold) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 240, 500);
			if (!holding && pet.velocityY > 0 && pet.posY > target + 20) h.tap(240, 500);
			else h.frames(1);
		}
		assertTrue((int) f(ended(h, coins), "score") >= 5);
	}

	@Test
	public void skyHopAlone() {
		Harness h = start(20);
		int coins = coins(h);
		HopperObject me = f(h.view(), "me");
		for (int i = 0; i < 20000 && playing(h); i++) {
			// hops onto the next piece when it is safe to (skyHopSafe); after ten pieces, rests until it gives way
			double t = f(h.view(), "elapsedTime");
			if (!me.hopping && counter(h, "points") < 50 && skyHopSafe(h, me.hopCounter.get() + 1, t)) h.tap(240, 500);
			else h.frames(1);
		}
		assertEquals(50, (int) f(ended(h, coins), "score"));
	}

	// ---- helpers

	/**
	 * Whether a tap at time t hops safely onto Sky Hop piece j: the piece is up when the hop lands
	 * (0.4 to 0.55 s after the tap), and, unless it is steady or the tenth (where the pet rests),
	 * it stays up until a later tap can hop on from it just as safely. Without that look-ahead the
	 * pet can land on a flipping piece whose successor stays down until after it turns over, and
	 * drop out standing on it.
	 */
	static boolean skyHopSafe(Harness h, int j, double t) {
		if (j >= (int) f(h.view(), "spawnedUpTo")) return false;
		for (double d = 0.35; d < 0.62; d += 0.05) if (!skyHopOpen(h, j, t + d)) return false;
		if (j >= 10 || ((float[]) f(h.view(), "phases"))[j] < 0) return true;
		for (double s = t + 0.6; skyHopOpen(h, j, s + 0.05); s += 0.05) if (skyHopSafe(h, j + 1, s)) return true;
		return false;
	}

	static boolean skyHopOpen(Harness h, int j, double t) {
		return ReflectionHelpers.callInstanceMethod(h.view(), "isOpen", ClassParameter.from(int.class, j), ClassParameter.from(double.class, t));
	}

	/** Taps the dot of the wanted colour, the coin's first, until the score is reached; then wrong dots until time is up. */
	static void colorTap(Harness h, int score) {
		for (int i = 0; i < 1000 && playing(h); i++) {
			int[] colors = f(h.view(), "tileColor");
			int cols = f(h.view(), "cols"), rows = f(h.view(), "rows"), target = f(h.view(), "target"), tile = f(h.view(), "coinTile");
			boolean right = counter(h, "points") < score;
			for (int k = 0; k < cols * rows && (tile < 0 || !right); k++) if (colors[k] == target == right) tile = k;
			float left = f(h.view(), "boardLeft"), top = f(h.view(), "boardTop"), s = f(h.view(), "cellSize");
			h.tap(left + (tile % cols + 0.5f) * s, top + (tile / cols + 0.5f) * s);
		}
	}

	static void memoryTap(Harness h, int card) {
		int cols = f(h.view(), "cols");
		float left = f(h.view(), "boardLeft"), top = f(h.view(), "boardTop"), s = f(h.view(), "cellSize");
		h.tap(left + (card % cols + 0.5f) * s, top + (card / cols + 0.5f) * s);
	}
}
