/*
 * Each test gets into its game through start or openGame, reading fields by name with the generic
 * reflection helper f. It then runs a small bot loop that looks at the game view's private fields
 * every frame and sends taps, drags, raw touches or accelerometer readings. Every loop has an
 * iteration cap, so a game that never ends fails an assertion instead of hanging. ended checks
 * that the score is positive, that the best score was stored, and that the coins paid equal the
 * bonusPoints counter.
 */
package me.pou.app2.game;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import java.util.ArrayList;
import me.pou.app2.Harness;
import me.pou.app2.achievement.AchievementUnlockedDialog;
import me.pou.app2.game.cliffjump.Platform;
import me.pou.app2.game.sudoku.ResultOverlay;
import me.pou.app2.game.sudoku.SudokuGame;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.game2.GameView;
import me.pou.app2.game2.TiredScreen;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.IntCounter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each game is reached as a user does (game room, joystick, list entry, Play), played with taps,
 * drags and tilt until it ends, and checked on its result screen: score, best score, coins paid.
 * Where a game needs aiming, the test reads the game's state the way the game's own code does.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Test
	public void resultScreenListsTheGamesPlaysAgainAndSendsATiredPetAway() {
		// Game 6 is the tone-repeating game that playSounds also drives.
		Harness h = start(6);
		GameState game = host(h);
		// The first sequence plays out before the wrong button ends the game.
		h.frames(100);
		tapSoundButton(h, wrongSound(h));
		GameResultView result = result(h);
		assertTrue((boolean) f(result, "gameOver"));
		// The wait before tapping result buttons matches the other play-again taps here.
		h.frames(70);

		// the list puts the unplayed star game first, then the game last picked
		tap(h, f(result, "gamesIcon"));
		ListPanel list = (ListPanel) h.view().currentScene;
		assertTrue(list instanceof GameListScreen);
		// Code 29 is the game starPopper plays; entry 1 is the game just played.
		assertEquals(29, ((GameEntry) list.items.get(0)).state.getGameInfo().getCode());
		assertSame(game, ((GameEntry) list.items.get(1)).state);
		tap(h, f(list, "backButton"));
		assertSame(result, h.view().currentScene);

		tapBox(h, f(result, "playAgainButton"));
		assertNull(h.view().currentScene);
		// Two plays: one from start, one from play again.
		assertEquals(2, game.plays.get());
		h.frames(100);
		tapSoundButton(h, wrongSound(h));
		// With energy dropped to 30, play again shows TiredScreen and the play count stays the
		// same.
		h.app.userState.energy = 30;
		h.frames(70);
		tapBox(h, f(result(h), "playAgainButton"));
		assertTrue(h.view().currentScene instanceof TiredScreen);
		assertEquals(2, game.plays.get());
	}

	@Test
	public void aGameOpenedButNotPlayedKeepsItsPlaceAfterARestart() throws Exception {
		Harness h = openGame(6);
		assertEquals(0, host(h).plays.get());
		// Opening a game without playing it already makes pouOwned positive.
		assertTrue(host(h).pouOwned > 0);
		h.controller.pause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(h.app);
		// The same save poll as StartTest.awaitSaved: up to 200 tries of 25 ms each.
		for (int i = 0; i < 200 && prefs.getInt("revision", 0) != 186; i++) Thread.sleep(25);
		assertEquals(186, prefs.getInt("revision", 0));
		// In the reloaded state this game's record is reached through food.getItem(6).
		assertTrue(((GameState) new Harness().app.userState.food.getItem(6)).pouOwned > 0);
	}

	@Test
	public void foodDrop() {
		Harness h = start(1);
		int coins = coins(h);
		float lastX = -1;
		// Up to 3000 frames.
		for (int i = 0; i < 3000 && playing(h); i++) {
			// stand under the lowest falling item, food or not
			Sprite low = null;
			for (String pool : new String[] {"foodPool", "shoePool"})
				for (Sprite s : (Sprite[]) f(h.view(), pool))
					if (s.y < 800 && s.getCenterY() < 720 && (low == null || s.y > low.y)) low = s;
			// A new tap is sent only when the target moves more than 10 px. lastX starts at -1, so
			// the first target is always tapped.
			if (low != null && Math.abs(low.getCenterX() - lastX) > 10) h.tap(lastX = low.getCenterX(), 600);
			h.frames(1);
		}
		GameResultView result = ended(h, coins);
		// Coins are score / 3 in integer division: a score of 10 pays 3.
		assertEquals((int) f(result, "score") / 3, (int) f(result, "coins"));
	}

	@Test
	public void freeFall() {
		Harness h = start(3);
		int coins = coins(h);
		Pet pet = f(h.view(), "player");
		for (int i = 0; i < 5000 && playing(h); i++) {
			// After 2 bonus points and 1 point, the bot steers into focusCloud to end the game, so
			// exactly 2 coins are paid.
			boolean crash = counter(h, "bonusPoints") >= 2 && counter(h, "points") >= 1;
			Sprite target = crash ? f(h.view(), "focusCloud") : null;
			if (!crash) for (Sprite c : (Sprite[]) f(h.view(), "coins"))
				if (c.getCenterY() > pet.posY && (target == null || c.y < target.y)) target = c;
			// With nothing to chase, the pet heads for x = 240.
			float dx = target == null ? 240 - pet.posX : target.getCenterX() - pet.posX;
			// The tilt opposes the offset, -dx / 15, clamped to ±3. For example dx = 60 gives -4,
			// clamped to -3. Within 5 px it tilts 0.01 instead of 0.
			tilt(h, Math.abs(dx) < 5 ? 0.01f : Math.max(-3, Math.min(3, -dx / 15)));
			h.frames(1);
		}
		assertEquals(2, (int) f(ended(h, coins), "coins"));
	}

	@Test
	public void colorMatch() {
		Harness h = start(4);
		int coins = coins(h);
		float left = f(h.view(), "boardLeft"), top = f(h.view(), "boardTop");
		float w = f(h.view(), "scaledCellWidth"), ch = f(h.view(), "scaledCellHeight");
		// At most 40 moves, stopping once a coin piece has been cleared.
		for (int moves = 0; moves < 40 && playing(h) && counter(h, "bonusPoints") == 0; moves++) {
			while (playing(h) && (boolean) f(h.view(), "resolving")) h.frames(5);
			int[] move = colorMatchMove(h);
			if (move == null) {
				// When no move makes a group, the board is refreshed instead.
				tap(h, f(h.view(), "refreshIcon"));
				continue;
			}
			// Finds the centre of the cell at row move[0] and column move[1].
			float x = left + (move[1] + 0.5f) * w, y = top + (move[0] + 0.5f) * ch;
			// Mode 1 drags along the row by move[3] cells; mode 2 drags down the column.
			if (move[2] == 1) h.drag(x, y, x + move[3] * w, y);
			else h.drag(x, y, x, y + move[3] * ch);
		}
		// Then the game is left to run out on its own.
		for (int i = 0; i < 5000 && playing(h); i++) h.frames(1);
		assertTrue((int) f(ended(h, coins), "coins") > 0);
	}

	@Test
	public void sadTap() {
		Harness h = start(5);
		int coins = coins(h);
		Ball[] cells = f(h.view(), "cells");
		for (int i = 0; i < 5000 && playing(h); i++) {
			// Taps at most one shaking cell per frame, and only inside the min/max window, until 3
			// bonus points are earned.
			if (counter(h, "bonusPoints") < 3)
				for (int k = 0; k < 36; k++)
					if (cells[k].isShaking && inWindow(h, k)) {
						float x = f(h.view(), "boardLeft"), y = f(h.view(), "boardTop"), s = f(h.view(), "scaledCellWidth");
						// The board has 6 columns; scaledCellWidth is used for both axes.
						h.tap(x + (k % 6 + 0.5f) * s, y + (k / 6 + 0.5f) * s);
						break;
					}
			h.frames(1);
		}
		GameResultView result = ended(h, coins);
		assertEquals(3, (int) f(result, "coins"));
		assertEquals(3, (int) f(result, "score"));
	}

	@Test
	public void sounds() {
		Harness h = start(6);
		int coins = coins(h);
		// Three rounds, then a wrong tone: score 3, and round n pays n coins.
		playSounds(h, 3);
		GameResultView result = ended(h, coins);
		assertEquals(3, (int) f(result, "score"));
		assertEquals(1 + 2 + 3, (int) f(result, "coins"));
	}

	@Test
	public void popper() {
		Harness h = start(7);
		int coins = coins(h);
		for (int i = 0; i < 1000 && playing(h); i++) {
			// at the column where the bubble makes the biggest group until something pops, then
			// straight up, where a hanging chain soon blocks the shooter
			if (counter(h, "points") == 0) popperShot(h);
			else h.tap(240, 300);
			// Forty frames between shots give each bubble time to settle.
			h.frames(40);
		}
		ended(h, coins);
	}

	@Test
	public void findThePet() {
		Harness h = start(10);
		int coins = coins(h);
		for (int i = 0; i < 5000 && playing(h); i++) {
			// Picks are only made while phase is 0.
			if ((int) f(h.view(), "phase") == 0) {
				int cups = f(h.view(), "visibleCups"), answer = f(h.view(), "answerIndex");
				// two right picks, then a wrong one
				int pick = counter(h, "points") < 2 ? answer : (answer + 1) % cups;
				float y = (float) f(h.view(), "baseY") + (float) f(h.view(), "liftOffset");
				// The cups are spread evenly across 480 px: with 3 cups, pick 1 is tapped at x =
				// 240.
				h.tap((pick + 0.5f) * 480 / cups, y);
			}
			h.frames(1);
		}
		GameResultView result = ended(h, coins);
		assertEquals(2, (int) f(result, "score"));
		// Each of the two right picks pays one coin.
		assertEquals(1 + 1, (int) f(result, "coins"));
	}

	@Test
	public void matchTap() {
		Harness h = start(11);
		int coins = coins(h);
		Ball[] tiles = f(h.view(), "tiles");
		for (int i = 0; i < 150 && playing(h) && counter(h, "bonusPoints") == 0; i++) {
			// a group of three or more holding a coin tile, else the hinted group
			Ball pick = null;
			for (int k = 0; k < tiles.length && pick == null; k++)
				if (tiles[k].highlighted && group(frames(tiles), 6, 7, k).size() > 2) pick = tiles[k];
			// Otherwise the bot taps the first tile of the view's currentGroup.
			if (pick == null) pick = (Ball) ((ArrayList) f(f(h.view(), "currentGroup"), "tiles")).get(0);
			int k = java.util.Arrays.asList(tiles).indexOf(pick);
			float left = f(h.view(), "boardLeft"), top = f(h.view(), "boardTop");
			float w = f(h.view(), "scaledTileWidth"), th = f(h.view(), "scaledTileHeight");
			h.tap(left + (k % 6 + 0.5f) * w, top + (k / 6 + 0.5f) * th);
			h.frames(3);
		}
		for (int i = 0; i < 5000 && playing(h); i++) h.frames(1);
		assertTrue((int) f(ended(h, coins), "coins") > 0);
	}

	@Test
	public void cloudPass() {
		Harness h = start(16);
		int coins = coins(h);
		Pet pet = f(h.view(), "physics");
		boolean holding = false;
		for (int i = 0; i < 5000 && playing(h); i++) {
			// hover at the next coin, else in the middle of the gap; once a coin is taken, drop
			float target = 900;
			if (counter(h, "bonusPoints") == 0) {
				Sprite[] clouds = f(h.view(), "clouds");
				float[] gaps = f(h.view(), "cloudGaps");
				for (int k = 0; k < clouds.length; k++)
					if (clouds[k].x <= pet.posX + 40 && pet.posX + 40 < clouds[k].x + (float) f(h.view(), "cloudWidth"))
						target = clouds[k].y - gaps[k] / 2;
				for (Sprite c : (Sprite[]) f(h.view(), "coins"))
					if (c.getCenterX() > pet.posX - 20 && c.getCenterX() < pet.posX + 200) target = c.getCenterY();
			}
			// Looks 8 frames ahead; y grows downward, so the bot holds while that guess is below
			// the target.
			boolean flap = pet.posY + pet.velocityY * 8 > target;
			// Touch events are sent only when the hold state changes.
			if (flap != holding) touch(h, (holding = flap) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 240, 500);
			h.frames(1);
		}
		// A touch still held when the game ends is released.
		if (holding) touch(h, MotionEvent.ACTION_UP, 240, 500);
		assertEquals(1, (int) f(ended(h, coins), "coins"));
	}

	@Test
	public void cliffJump() {
		Harness h = start(17);
		int coins = coins(h);
		boolean holding = false;
		int held = 0;
		for (int i = 0; i < 10000 && playing(h) && counter(h, "bonusPoints") == 0; i++) {
			// the game calls the buggy's time in the air onGround
			boolean press, air = f(h.view(), "onGround");
			// On the ground, the bot jumps only when danger is ahead. In the air it keeps holding
			// for up to 60 frames unless the current path lands. Otherwise it starts another jump
			// while falling, with jumps left, if it would not land.
			if (!air) press = cliffJumpDanger(h);
			else if (holding) press = held < 60 && !cliffJumpLands(h);
			else press = (int) f(h.view(), "jumpsLeft") > 0 && ((Sprite) f(h.view(), "buggy")).velocityY > 0 && !cliffJumpLands(h);
			held = press ? held + 1 : 0;
			if (press != holding) touch(h, (holding = press) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 240, 500);
			h.frames(1);
		}
		if (holding) touch(h, MotionEvent.ACTION_UP, 240, 500);
		for (int i = 0; i < 5000 && playing(h); i++) h.frames(1);
		// One coin is expected, since the loop stops at the first bonus point.
		assertEquals(1, (int) f(ended(h, coins), "coins"));
	}

	@Test
	public void cliffDash() {
		Harness h = start(22);
		int coins = coins(h);
		for (int i = 0; i < 5000 && playing(h); i++) {
			// Once a coin is taken, the bot heads for lane 2.
			int lane = cliffDashLane(h), target = counter(h, "bonusPoints") > 0 ? 2 : cliffDashTargetLane(h, lane);
			// Lanes change only when the buggy is sitting in a lane, grounded and not airborne.
			if (lane >= 0 && target != lane && (boolean) f(h.view(), "grounded") && !(boolean) f(h.view(), "airborne")) {
				// A 100 px drag down moves to a higher lane index; a drag up moves to a lower one.
				h.drag(240, 400, 240, target > lane ? 500 : 300);
				continue;
			}
			h.frames(1);
		}
		assertTrue((int) f(ended(h, coins), "coins") > 0);
	}

	@Test
	public void words() {
		Harness h = start(23);
		int coins = coins(h);
		// Spells two words; two frames first let the next word load.
		for (int word = 0; word < 2; word++) {
			h.frames(2);
			spellWord(h);
		}
		for (int i = 0; i < 20000 && playing(h); i++) h.frames(1);
		GameResultView result = ended(h, coins);
		assertEquals(2, (int) f(result, "score"));
		assertEquals(2, (int) f(result, "coins"));
	}

	@Test
	public void starPopper() {
		Harness h = start(29);
		int coins = coins(h);
		// Straight up from the shooter, on screen: offsetX + originX × zoom.
		float up = (float) f(h.view(), "offsetX") + (float) f(h.view(), "originX") * (float) f(h.view(), "zoom");
		for (int i = 0; i < 1000 && playing(h); i++) {
			// anywhere until something pops, then straight up, where the board soon reaches the shooter
			if (counter(h, "points") == 0) h.tap(40 + (float) Math.random() * 400, 250 + (float) Math.random() * 200);
			else h.tap(up, 300);
			h.frames(40);
		}
		ended(h, coins);
	}

	@Test
	public void sudokuPaysASolvedBoardByTime() {
		Harness h = start(28);
		SudokuGame game = (SudokuGame) host(h);
		int coins = coins(h);
		Object view = h.view();
		Object[] cells = f(view, "cells");
		IntCounter[] solution = f(view, "solution");
		float left = f(view, "gridLeft"), top = f(view, "gridTop"), cw = f(view, "columnWidth"), rh = f(view, "rowHeight");
		float numbersY = top + (float) f(view, "boardHeight") + 10;
		// Finds the last cell that is not given, scanning back from 80.
		int last = 80;
		while ((boolean) f(cells[last], "given")) last--;
		// every open cell but the last, then a minute's thought, then the last one
		for (int v = 1; v <= 9; v++) {
			h.tap(left + (v - 0.5f) * cw, numbersY);
			for (int i = 0; i < last; i++)
				if (!(boolean) f(cells[i], "given") && solution[i].get() == v) h.tap(left + (i % 9 + 0.5f) * cw, top + (i / 9 + 0.5f) * rh);
		}
		// 61 × 60 frames, which the assertion below expects to count as at least 61 seconds.
		h.frames(61 * 60);
		// The loop leaves 9 selected, so the number is only selected again if the last cell needs
		// a different one.
		if (solution[last].get() != 9) h.tap(left + (solution[last].get() - 0.5f) * cw, numbersY);
		h.tap(left + (last % 9 + 0.5f) * cw, top + (last / 9 + 0.5f) * rh);
		h.frames(300);
		assertTrue(h.view().currentScene instanceof ResultOverlay);
		GameResultView result = result(h);
		int time = f(result, "score");
		assertTrue(time >= 61);
		assertEquals(time, game.getBestTime());
		assertEquals(8 + 10, (int) f(result, "coins"));
		assertEquals(coins + 8 + 10, coins(h));
	}

	@Test
	public void achievementsPayOnceWhenTheBestScoreReachesThem() {
		Harness h = start(6);
		// Achievements 561 and 562; only the first is reached by this score.
		me.pou.app2.achievement.Achievement first = h.app.userState.achievements.findById(561), second = h.app.userState.achievements.findById(562);
		int coins = coins(h);
		playSounds(h, 10);
		h.frames(5);
		assertTrue(h.view().currentScene instanceof AchievementUnlockedDialog);
		assertTrue(first.unlocked);
		assertFalse(second.unlocked);
		// Ten rounds pay 1 + … + 10 = 55, plus 50 for the unlocked achievement.
		assertEquals(coins + (1 + 10) * 10 / 2 + 50, coins(h));
		tap(h, f(h.view().currentScene, "closeIcon"));
		GameResultView result = result(h);
		h.frames(70);
		tapBox(h, f(result, "playAgainButton"));
		int again = coins(h);
		h.frames(100);
		tapSoundButton(h, wrongSound(h));
		h.frames(5);
		assertTrue(h.view().currentScene instanceof GameResultView);
		// The second play scores 0 and pays nothing, and no achievement is paid again.
		assertEquals(again, coins(h));
	}

	// ---- the path into a game and its end

	/** Opens the game list from the game room's joystick, taps the game's entry and then Play. */
	static Harness start(int id) {
		Harness h = openGame(id);
		GameView game = (GameView) h.view();
		// Full energy, so Play is not turned away with the tired screen.
		h.app.userState.energy = 100;
		tapBox(h, f(game.currentScene, "playAgainButton"));
		assertNull(game.currentScene);
		return h;
	}

	/** Opens the game from the game room's list, up to its start screen. */
	static Harness openGame(int id) {
		Harness h = new Harness();
		RoomView room = (RoomView) h.view();
		// Up to 6 taps on next to reach room 4, 40 frames each.
		for (int i = 0; i < 6 && room.getCurrentRoom() != 4; i++) {
			tap(h, f(room, "nextButton"));
			h.frames(40);
		}
		tap(h, f(room, "joystickButton"));
		ListPanel list = (ListPanel) h.view().currentScene;
		assertTrue(list instanceof GameListScreen);
		GameEntry entry = null;
		// If several entries carry the code, the last one wins.
		for (Object o : list.items) if (((GameEntry) o).state.getGameInfo().getCode() == id) entry = (GameEntry) o;
		// Scrolls up to 10 times until the entry lies fully inside the list's clip.
		for (int i = 0; i < 10 && !shown(list, entry); i++) h.drag(240, 600, 240, 350).frames(60);
		h.tapItem(entry);
		h.frames(5);
		GameView game = (GameView) h.view();
		assertSame(entry.state, host(h));
		assertTrue(game.currentScene instanceof GameResultView);
		return h;
	}

	static boolean playing(Harness h) {
		return h.view().currentScene == null;
	}

	/** The result screen after a game: score shown and kept as best, coins paid to the pet. */
	static GameResultView ended(Harness h, int coinsBefore) {
		GameResultView result = result(h);
		GameState game = host(h);
		int score = f(result, "score");
		assertTrue((boolean) f(result, "gameOver"));
		assertTrue(score > 0);
		assertEquals(score, game.highScore.get());
		assertEquals(coinsBefore + (int) f(result, "coins"), coins(h));
		// The bonusPoints counter and the coins paid must agree.
		assertEquals(counter(h, "bonusPoints"), (int) f(result, "coins"));
		return result;
	}

	static GameResultView result(Harness h) {
		assertTrue(String.valueOf(h.view().currentScene), h.view().currentScene instanceof GameResultView);
		return (GameResultView) h.view().currentScene;
	}

	static GameState host(Harness h) {
		return f(h.view(), "host");
	}

	static int coins(Harness h) {
		return h.app.userState.coins.getCoinBalance();
	}

	// ---- game helpers

	/** Repeats the tones for the given number of rounds, then taps a wrong one. */
	static void playSounds(Harness h, int rounds) {
		for (int i = 0; i < 20000 && playing(h); i++) {
			// On every frame where acceptingInput is false, the bot either enters the whole
			// sequence or, once it is longer than rounds, taps a wrong tone. With rounds = 3, the
			// fourth sequence gets the wrong tone.
			if (!(boolean) f(h.view(), "acceptingInput")) {
				ArrayList sequence = f(h.view(), "sequence");
				if (sequence.size() > rounds) tapSoundButton(h, wrongSound(h));
				else for (Object b : sequence) tapSoundButton(h, (Integer) b);
			}
			h.frames(1);
		}
	}

	static int wrongSound(Harness h) {
		ArrayList sequence = f(h.view(), "sequence");
		// The button after the sequence's first tone, wrapping within 4, so it differs from the
		// expected first tone.
		return ((Integer) sequence.get(0) + 1) % 4;
	}

	static void tapSoundButton(Harness h, int button) {
		Pet b = ((Pet[]) f(h.view(), "buttons"))[button];
		h.tap(b.posX, b.posY);
	}

	static boolean inWindow(Harness h, int k) {
		// Cell k on a 6-column board, checked against the view's row and column window.
		int r = k / 6, c = k % 6;
		return r >= (int) f(h.view(), "minRow") && r <= (int) f(h.view(), "maxRow") && c >= (int) f(h.view(), "minColumn") && c <= (int) f(h.view(), "maxColumn");
	}

	static int[] frames(Ball[] cells) {
		int[] frames = new int[cells.length];
		for (int i = 0; i < cells.length; i++) frames[i] = cells[i].frameIndex;
		return frames;
	}

	/** Cells of one colour joined to cell k on a grid, as the games flood-fill them. */
	static ArrayList<Integer> group(int[] frames, int cols, int rows, int k) {
		ArrayList<Integer> out = new ArrayList<>();
		ArrayList<Integer> todo = new ArrayList<>();
		todo.add(k);
		while (!todo.isEmpty()) {
			int i = todo.remove(todo.size() - 1);
			// Skips cells already in the group and cells of another colour.
			if (out.contains(i) || frames[i] != frames[k]) continue;
			out.add(i);
			// Neighbours stay on the grid: with cols = 6, cell 6 has no left neighbour and cell 5
			// has no right one.
			if (i % cols > 0) todo.add(i - 1);
			if (i % cols < cols - 1) todo.add(i + 1);
			if (i >= cols) todo.add(i - cols);
			if (i < (rows - 1) * cols) todo.add(i + cols);
		}
		return out;
	}

	/** A row or column shift making a group of three: {row, column, 1 = row or 2 = column, cells}; a move clearing a coin piece first. */
	static int[] colorMatchMove(Harness h) {
		Ball[] cells = f(h.view(), "cells");
		int cols = 6, rows = 7;
		int[] best = null;
		for (int mode = 1; mode <= 2; mode++)
			for (int line = 0; line < (mode == 1 ? rows : cols); line++)
				for (int s = 1; s < (mode == 1 ? cols : rows); s++) {
					int[] frames = new int[cells.length];
					boolean[] coin = new boolean[cells.length];
					for (int i = 0; i < cells.length; i++) {
						int r = i / cols, c = i % cols, from = i;
						// A row shift by s moves column c's content in from (c - s + cols) % cols:
						// with s = 1, column 0 takes column 5.
						if (mode == 1 && r == line) from = r * cols + (c - s + cols) % cols;
						if (mode == 2 && c == line) from = ((r - s + rows) % rows) * cols + c;
						frames[i] = cells[from].frameIndex;
						coin[i] = cells[from].highlighted;
					}
					for (int i = 0; i < cells.length; i++)
						if (group(frames, cols, rows, i).size() > 2) {
							// Layout {row, column, mode, cells}; the coordinate that does not
							// apply is 0.
							int[] move = {mode == 1 ? line : 0, mode == 2 ? line : 0, mode, s};
							// A shift that groups a coin cell is returned at once; otherwise the
							// first shift found is kept.
							if (coin[i]) return move;
							if (best == null) best = move;
						}
				}
		return best;
	}

	/** Shoots at the lowest ball of the column where the bubble would join the biggest group of its colour. */
	static void popperShot(Harness h) {
		Ball[] pieces = f(h.view(), "pieces");
		int colour = ((Ball) f(h.view(), "currentBubble")).frameIndex, best = 0, row = 0, size = 0;
		for (int c = 0; c < 8; c++) {
			// Finds the lowest occupied row in the column. r == 8 means the bottom row is filled,
			// so the column is skipped; -1 means the column is empty.
			int r = 8;
			while (r >= 0 && !pieces[r * 8 + c].isLeft) r--;
			if (r == 8) continue;
			int[] frames = new int[72];
			// -1 marks empty slots.
			for (int i = 0; i < 72; i++) frames[i] = pieces[i].isLeft ? pieces[i].frameIndex : -1;
			// Places the bubble just under the lowest ball and measures the group it would join.
			frames[(r + 1) * 8 + c] = colour;
			int n = group(frames, 8, 9, (r + 1) * 8 + c).size();
			if (n > size) {
				size = n;
				best = c;
				// Aims at the lowest ball, or at row 0 for an empty column.
				row = Math.max(r, 0);
			}
		}
		float x = f(h.view(), "boardX"), top = f(h.view(), "boardBegin"), s = f(h.view(), "boardScale");
		// Cells are 60 × 54, scaled by boardScale.
		h.tap(x + (best + 0.5f) * 60 * s, top + (row + 0.5f) * 54 * s);
	}

	/** Platforms and the rock as {left, right, top}. */
	static ArrayList<float[]> cliffJumpSurfaces(Harness h) {
		ArrayList<float[]> out = new ArrayList<>();
		for (Platform p : (Platform[]) f(h.view(), "platforms"))
			if (p.left > -p.width) out.add(new float[] {p.left, p.left + p.width, p.top});
		Sprite rock = f(h.view(), "rock");
		if (rock.x > -rock.bitmapWidth) out.add(new float[] {rock.x, rock.x + rock.bitmapWidth, rock.y});
		return out;
	}

	/** While standing: a wall too high to climb comes before a jump could clear it, or the ground ends. */
	static boolean cliffJumpDanger(Harness h) {
		Sprite buggy = f(h.view(), "buggy");
		float bottom = buggy.y + buggy.bitmapHeight, s = f(h.view(), "scrollSpeed");
		float l = f(h.view(), "playerLeft"), r = f(h.view(), "playerRight");
		// Looks t frames ahead, with surfaces moving left s per frame.
		for (int t = 1; t < 20; t++) {
			boolean ground = false;
			for (float[] p : cliffJumpSurfaces(h)) {
				if (r <= p[0] - s * t || l >= p[1] - s * t) continue;
				ground = true;
				// Rise is how far a surface top sits above the buggy's bottom, plus a 5 px margin.
				float rise = bottom - p[2] + 5;
				// Only walls rising more than 30 count. For rise 30 the bound is (10 - √82) / 0.3
				// + 2 ≈ 5.1 frames.
				if (rise > 30 && t <= (10 - Math.sqrt(Math.max(0, 100 - 0.6 * rise))) / 0.3 + 2) return true;
			}
			// With no ground under the buggy within 2 frames, it must jump.
			if (!ground && t <= 2) return true;
		}
		return false;
	}

	/** The game's step for the buggy run ahead with the jump released: true if it comes down on a platform or the rock. */
	static boolean cliffJumpLands(Harness h) {
		Sprite buggy = f(h.view(), "buggy");
		float y = buggy.y + buggy.bitmapHeight, vy = buggy.velocityY, s = f(h.view(), "scrollSpeed");
		float l = f(h.view(), "playerLeft"), r = f(h.view(), "playerRight");
		ArrayList<float[]> surfaces = cliffJumpSurfaces(h);
		for (int t = 1; t < 300 && y < 800; t++) {
			// Gravity adds 0.6 per frame; y grows downward.
			y += vy += 0.6f;
			for (float[] p : surfaces)
				if (r > p[0] - s * t && l < p[1] - s * t && y > p[2]) return y <= p[2] + 30;
		}
		return false;
	}

	/** The lane the buggy is in, as the game counts it: -1 while it is between lanes. */
	static int cliffDashLane(Harness h) {
		Sprite buggy = f(h.view(), "buggy");
		float[] lanes = f(h.view(), "lanes");
		// In a lane means within 1 px of that lane's line.
		for (int l = 0; l < 3; l++) if (Math.abs(buggy.y + buggy.bitmapHeight - lanes[l]) < 1) return l;
		return -1;
	}

	/** The lane of the next coin ahead, unless a rock or hay roll stands before it there; else a free lane. */
	static int cliffDashTargetLane(Harness h, int lane) {
		// The negated scroll gives the world x of the screen's left edge.
		float front = -(float) f(h.view(), "scroll");
		float[] lanes = f(h.view(), "lanes");
		Sprite coin = null;
		// The nearest coin within 600 px ahead.
		for (Sprite c : (Sprite[]) f(h.view(), "coins")) if (c.x + c.bitmapWidth > front && c.x < front + 600 && (coin == null || c.x < coin.x)) coin = c;
		boolean[] blocked = new boolean[3];
		for (Sprite o : (Sprite[]) f(h.view(), "obstacles"))
			for (int l = 0; l < 3; l++)
				if (Math.abs(o.y + o.bitmapHeight - lanes[l]) < 1 && o.x + 30 > front - 20 && o.x < front + 250) blocked[l] = true;
		if (coin != null)
			for (int l = 0; l < 3; l++) if (Math.abs(coin.y + 2 * coin.bitmapHeight - lanes[l]) < 1 && !blocked[l]) return l;
		if (!blocked[lane]) return lane;
		for (int l = 0; l < 3; l++) if (!blocked[l]) return l;
		// If all lanes are blocked, the buggy stays where it is.
		return lane;
	}

	static void spellWord(Harness h) {
		Object[] cells = f(h.view(), "cells");
		String[] letters = f(h.view(), "wordLetters");
		int cols = f(h.view(), "cols");
		int[] path = new int[letters.length];
		assertTrue(findPath(cells, letters, cols, path, 0));
		float left = f(h.view(), "gridLeft"), top = f(h.view(), "gridTouchTop"), size = f(h.view(), "cellSize2"), step = f(h.view(), "cellStep2");
		for (int i = 0; i < path.length; i++) {
			// Presses on the first letter, moves through the rest, then lifts; x steps by
			// cellSize2 and y by cellStep2.
			touch(h, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, left + (path[i] % cols + 0.5f) * size, top + (path[i] / cols + 0.5f) * step);
			h.frames(1);
		}
		touch(h, MotionEvent.ACTION_UP, 0, 0);
		h.frames(2);
	}

	/**
	 * Backtracking search: each letter must be an unused in-word cell sharing an edge with the one
	 * before, so diagonal steps are not allowed.
	 */
	static boolean findPath(Object[] cells, String[] letters, int cols, int[] path, int i) {
		if (i == letters.length) return true;
		for (int c = 0; c < cells.length; c++) {
			if (!(boolean) f(cells[c], "inWord") || !letters[i].equals(f(cells[c], "letter"))) continue;
			boolean used = false;
			for (int j = 0; j < i; j++) used |= path[j] == c;
			if (used || i > 0 && Math.abs(path[i - 1] / cols - c / cols) + Math.abs(path[i - 1] % cols - c % cols) != 1) continue;
			path[i] = c;
			if (findPath(cells, letters, cols, path, i + 1)) return true;
		}
		return false;
	}

	// ---- input and state access

	static boolean shown(ListPanel list, me.pou.app2.k.ui.Item item) {
		// Compares the item's on-screen top and bottom with the list's clip edges.
		float top = (float) f(list, "clipTop") + (float) f(list, "scrollOffset") + item.y;
		return top >= (float) f(list, "clipTop") && top + item.height <= (float) f(list, "clipBottom");
	}

	static int counter(Harness h, String name) {
		return ((IntCounter) f(h.view(), name)).get();
	}

	public static <T> T f(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}

	public static void tap(Harness h, Sprite s) {
		h.tap(s.getCenterX(), s.getCenterY());
	}

	public static void tapBox(Harness h, Object box) {
		RectF r = f(box, "bounds");
		h.tap(r.centerX(), r.centerY());
	}

	static void touch(Harness h, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same; the event is recycled after use.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		h.view().onTouchEvent(e);
		e.recycle();
	}

	/** Tilts the phone sideways: the accelerometer's x axis, as the sensor reports it. */
	static void tilt(Harness h, float x) {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The 9.8 on z is gravity for a phone lying flat, so only x carries the tilt.
		h.app.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, 0, 9.8f}).build());
	}
}
