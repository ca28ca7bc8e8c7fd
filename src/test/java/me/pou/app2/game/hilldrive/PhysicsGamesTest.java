package me.pou.app2.game.hilldrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import me.pou.app2.Harness;
import me.pou.app2.achievement.AchievementUnlockedDialog;
import me.pou.app2.audio.Sounds;
import me.pou.app2.car.CarState;
import me.pou.app2.dialog.BuyDialog;
import me.pou.app2.dialog.LockedDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.game.GameState;
import me.pou.app2.game.terrain.TerrainPicker;
import me.pou.app2.game.terrain.TerrainTile;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.game2.GameView;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;
import org.jbox2d.dynamics.Body;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

/** Hill Drive, Hoops and Tumble from the game list to their result screens. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsGamesTest {

	static <T> T field(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}

	/** Game room -> joystick -> the game with this id from the list, then PLAY. */
	static GameView play(Harness h, int id) {
		for (int i = 0; i < 3; i++) h.tap(355, 115).frames(60); // next room, up to the game room
		Object joystick = field(h.view(), "joystickButton");
		h.tap((Float) field(joystick, "x") + 20, (Float) field(joystick, "y") + 20);
		ListPanel list = (ListPanel) h.view().currentScene;
		for (Object entry : list.items) {
			if (((GameState) field(entry, "state")).getGameInfo().getCode() == id) {
				if (list.items.indexOf(entry) > 11) h.drag(240, 650, 240, 400).frames(60); // scroll down
				h.tapItem((Item) entry);
			}
		}
		h.frames(10);
		h.tapBox(h.view().currentScene, "playAgainButton");
		return (GameView) h.view();
	}

	/** Runs frames until the game shows its result screen. */
	static GameResultView runToEnd(Harness h) {
		for (int i = 0; i < 200 && h.view().currentScene == null; i++) h.frames(50);
		h.frames(70); // the result view ignores touches for a second
		Widget s = h.view().currentScene;
		return (GameResultView) (s instanceof AchievementUnlockedDialog ? s.parent : s);
	}

	static int points(GameView v) {
		return ((IntCounter) field(v, "points")).get();
	}

	@Test
	public void hillDriveRunsUntilItEndsAndTheTerrainCanBeBought() {
		Harness h = new Harness();
		boolean[] engine = {false};
		h.app.musicPlayer = new Sounds(h.app) {
			@Override
			public void playLoop(int sound) {
				super.playLoop(sound); // which stops it first
				engine[0] |= sound == Sounds.ENGINE;
			}

			@Override
			public void stopLoop(int sound) {
				engine[0] &= sound != Sounds.ENGINE;
				super.stopLoop(sound);
			}
		};
		PetState st = h.app.userState;
		CarState car = st.plants.carData;
		GameView v = play(h, 21);
		Bike bike = field(v, "bike");
		assertEquals(car.getChassis().getPowerFactor(car) * .5f, bike.getMaxSpeed(), 0);
		assertTrue(engine[0]); // the engine sounds while the bike drives
		h.drag(300, 500, 420, 500); // gas
		GameResultView result = runToEnd(h);
		assertFalse(engine[0]); // and stops with the run
		assertTrue(result instanceof HillDriveResultView);
		GameState game = field(result, "mode");
		int score = field(result, "score"), coins = field(result, "coins");
		assertTrue(score > 0);
		assertEquals(score, game.highScore.get());
		// the game's coins go to the pet (a goal reached on the way pays apart, into its own counter)
		assertEquals(coins, st.coins.twitterRewards.get());

		st.coins.bonusCoins.add(3000);
		int balance = st.coins.getCoinBalance();
		h.view().showScene(result); // a long drive may unlock an achievement on top of the result
		RectF terrain = field(field(result, "terrainButton"), "bounds");
		h.tap(terrain.left + 3, terrain.centerY()); // its left edge, clear of the share button
		assertTrue(h.view().currentScene instanceof TerrainPicker);
		Item snow = (Item) ((ListPanel) h.view().currentScene).items.get(1);
		TerrainTile tile = field(snow, "tile");
		h.tapItem(snow);
		int unlock = 0;
		if (h.view().currentScene instanceof LockedDialog) { // a drive past the Hill Drive goal unlocks it
			h.tapBox((LockedDialog) h.view().currentScene, "unlockButton");
			h.tapItem(snow);
			unlock = UnlockableItem.limit();
		}
		h.tapBox((BuyDialog) h.view().currentScene, "buyButton");
		assertTrue(tile.hasNetCounter());
		assertSame(tile, game.getHelperItem().selected);
		assertEquals(balance - unlock - 99, st.coins.getCoinBalance());
	}

	/** Throws from the aim point so that the ball drops into the hoop after 1.2 s. */
	static void throwAtHoop(Harness h, GameView v) {
		float ax = field(v, "arrowX"), ay = field(v, "arrowY"), t = 1.2f;
		float vx = (0.8f * 480 + 32 - ax) / t, vy = (800 - 225 - ay - 150 * t * t) / t;
		h.drag(ax, ay, ax - vx / 3, ay - vy / 3);
		h.frames(150);
	}

	@Test
	public void hoopsBasketsScoreAndTheirAchievementPaysOnce() {
		Harness h = new Harness();
		PetState st = h.app.userState;
		GameView v = play(h, 26);
		for (int i = 0; i < 30 && points(v) < 40; i++) {
			int before = points(v);
			throwAtHoop(h, v);
			assertTrue(points(v) > before);
		}
		GameResultView result = runToEnd(h);
		assertTrue(h.view().currentScene instanceof AchievementUnlockedDialog);
		assertTrue(st.achievements.findById(741).unlocked);
		assertEquals(50, st.coins.cartFeatures.get());
		assertEquals(points(v), ((GameState) field(result, "mode")).highScore.get());
		int coins = field(result, "coins");
		assertTrue(coins > 0);
		assertEquals(200 + coins + 50, st.coins.getCoinBalance());

		h.view().showScene(result);
		h.tapBox(result, "playAgainButton");
		throwAtHoop(h, v);
		runToEnd(h);
		assertFalse(h.view().currentScene instanceof AchievementUnlockedDialog);
		assertEquals(50, st.coins.cartFeatures.get());
	}

	/** The device tilted a little to the right. */
	static SensorEvent tilt() {
		return SensorEventBuilder.newBuilder().setValues(new float[] { -0.7f, 0, 9 })
				.setSensor(Shadow.newInstanceOf(Sensor.class)).build();
	}

	@Test
	public void tumbleBallFallsFloorByFloorUntilTheFloorsCatchIt() {
		Harness h = new Harness();
		GameView v = play(h, 27);
		h.app.onSensorChanged(tilt());
		GameResultView result = runToEnd(h);
		int score = field(result, "score");
		assertTrue(score > 0);
		assertEquals(points(v), score);
		assertEquals(score, ((GameState) field(result, "mode")).highScore.get());
		// the game's coins go to the pet (a score of 50 also pays a goal, into its own counter)
		assertEquals((int) field(result, "coins"), h.app.userState.coins.twitterRewards.get());
	}

	@Test
	public void aWorldStepMovesTheFallingBall() {
		Harness h = new Harness();
		GameView v = play(h, 27);
		Body ball = field(v, "playerBody");
		float y = ball.getPosition().y;
		h.frames(1);
		assertTrue(ball.getPosition().y < y);
	}
}
