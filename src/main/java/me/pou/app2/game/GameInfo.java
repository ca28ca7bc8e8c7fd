/*
 * Describes each mini-game as an Item, answering every per-game question (title, icon, music,
 * score target, list order, flags) with a switch on getCode(). Callers choose a launch path from
 * the flags. GameEntry shows two-player codes through createController or a deferred callback,
 * sends standard codes to the app's game message, and passes the rest to launchGame. createView
 * builds play views, createMiniGame builds two-player widgets, createState builds the saved
 * per-game record, and createController builds the result screen. A code a switch does not list
 * gets that method's default value.
 */
package me.pou.app2.game;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.game2.GameSession;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.cliffdash.CliffDashView;
import me.pou.app2.game.cliffjump.CliffJumpGameView;
import me.pou.app2.game.cloudpass.CloudPassGameView;
import me.pou.app2.game.colormatch.ColorMatchView;
import me.pou.app2.game.colortap.ColorTapView;
import me.pou.app2.game.connect.ConnectView;
import me.pou.app2.game.cups.GridGameView;
import me.pou.app2.game.findpou.FindPouView;
import me.pou.app2.game.fooddrop.FoodDropView;
import me.pou.app2.game.fourpous.FourPousGame;
import me.pou.app2.game.freefall.FreeFallView;
import me.pou.app2.game.hilldrive.HillDriveView;
import me.pou.app2.game.hilldrive.HillDriveResultView;
import me.pou.app2.game.hoops.HoopsView;
import me.pou.app2.game.jetpou.JetPouView;
import me.pou.app2.game.matchtap.MatchTapView;
import me.pou.app2.game.memory.MemoryView;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.game.petwalk.PetWalkView;
import me.pou.app2.game.petwalk.PetWalkView2;
import me.pou.app2.game.poupopper.PouPopperView;
import me.pou.app2.game.pouwords.PouWordsView;
import me.pou.app2.game.sadtap.SadTapView;
import me.pou.app2.game.skyhop.SkyHopGameView;
import me.pou.app2.game.skyhop.SkyHopWorld;
import me.pou.app2.game.skyjump.SkyJumpView;
import me.pou.app2.game.sounds.SoundsGameView;
import me.pou.app2.game.starpopper.StarPopperView;
import me.pou.app2.game.sudoku.ResultOverlay;
import me.pou.app2.game.sudoku.SudokuGame;
import me.pou.app2.game.sudoku.SudokuView;
import me.pou.app2.game.tumble.TumbleView;
import me.pou.app2.game.waterhop.WaterHopGame;
import me.pou.app2.game.waterhop.WaterHopGameView;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;

public class GameInfo extends Item {

	/**
	 * Hands its number to Item with no parent; GameList builds one instance for each number from 1
	 * to 29.
	 */
	public GameInfo(int capacity_) {
		super(null, capacity_);
	}

	@Override
	public int getKind() {
		return 9;
	}
	
	public int getVersion() {
		return 1;
	}
	
	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		return 1;
	}
	
	@Override
	public int getCost(Upgrade upgrade) {
		return 0;
	}
	
	/**
	 * Returns false for codes 4, 5, 11, 12, 13, 14 and 23, and true for every other code, unknown
	 * ones included.
	 */
	public boolean isFreeForm() {
		switch (getCode()) {
		case 4:
		case 5:
		case 12:
		case 11:
		case 13:
		case 14:
		case 23:
			return false;
		default:
			return true;
		}
	}
	
	/**
	 * Gives a sort weight from 510 to 760 in steps of ten, ordered by code except that 3 and 4
	 * swap places; codes 8, 9 and 28 get 0.
	 */
	public int getOrder() {
		switch (getCode()) {
		case 1:
			return 510;
		case 2:
			return 520;
		case 4:
			return 530;
		case 3:
			return 540;
		case 5:
			return 550;
		case 6:
			return 560;
		case 7:
			return 570;
		case 10:
			return 580;
		case 11:
			return 590;
		case 12:
			return 600;
		case 13:
			return 610;
		case 14:
			return 620;
		case 15:
			return 630;
		case 16:
			return 640;
		case 17:
			return 650;
		case 18:
			return 660;
		case 19:
			return 670;
		case 20:
			return 680;
		case 21:
			return 690;
		case 22:
			return 700;
		case 23:
			return 710;
		case 24:
			return 720;
		case 25:
			return 730;
		case 26:
			return 740;
		case 27:
			return 750;
		case 29:
			return 760;

		default: return 0;
		}
	}

	/**
	 * Codes 8, 9 and 28 have no case here and reach the trailing return 0.
	 */
	public int getScoreTarget() {
		switch (getCode()) {
		case 1:return 50;
		case 2: return 50;
		case 4: return 150;
		case 3: return 50;
		case 5: return 25;
		case 6: return 10;
		case 7: return 500;
		case 10: return 10;
		case 11: return 500;
		case 12: return 75;
		case 13: {
			return 1500;
		}
		case 14: return 20;
		case 15: {
			return 10;
		}
		case 18: {
			return 10;
		}
		case 16: return 100;
		case 17: return 200;
		case 19: return 100;
		case 20: return 100;
		case 21: return 75;
		case 22: return 200;
		case 23: return 20;
		case 24: return 100;
		case 25: return 30;
		case 26: return 40;
		case 27:return 50;
		case 29: return 600;
		}
		return 0;
	}
	
	/**
	 * Covers every code from 1 to 29; any other code gets an empty title.
	 */
	public String getDisplayName() {
		switch (getCode()) {
		case 1: return "Food Drop";
		case 2: return "Sky Jump";
		case 3: return "Free Fall";
		case 4: return "Color Match";
		case 5: return "Sad Tap";
		case 6: return "Pou Sounds";
		case 7: return "Pou Popper";
		case 8: return "Tic Tac Pou";
		case 9: return "Four Pous";
		case 10: return "Find Pou";
		case 11: return "Match Tap";
		case 12: return "Color Tap";
		case 13: return "Memory";
		case 14: return "Connect";
		case 15: return "Goal";
		case 18: return "Pool";
		case 16: return "Cloud Pass";
		case 17: return "Cliff Jump";
		case 19: return "Water Hop";
		case 20: return "Sky Hop";
		case 21: return "Hill Drive";
		case 22: return "Cliff Dash";
		case 23: return "Pou Words";
		case 24: return "Pet Walk";
		case 25: return "Jet Pou";
		case 26: return "Hoops";
		case 27: return "Tumble";
		case 29: return "Star Popper";
		case 28: return "Sudoku";
		default: return "";
		}
	}
	
	/**
	 * The icon path is built from the title, so renaming a game in getDisplayName also changes
	 * which asset file is loaded.
	 */
	public Bitmap getIcon() {
		return Assets.loadBitmap("icons/games/" + getDisplayName() + ".png");
	}

	/**
	 * Only codes 19, 20 and 24 get a NetworkGame helper, the same codes that hasSong and getSongId
	 * list; all others get null.
	 */
	public NetworkGame createHelper(App app, PetState pet, GameState gameState) {
		switch (getCode()) {
		case 19: return new WaterHopGame(app, pet, gameState);
		case 20: return new SkyHopWorld(app, pet, gameState);
		case 24: return new PetWalkView2(app, pet, gameState);
		default: return null;
		}
	}

	/**
	 * True for codes 16, 17, 19 to 22 and 24 to 26, and false for the rest.
	 */
	public boolean hasPhysics() {
		switch (getCode()) {
		case 19:
		case 20:
		case 24:
		case 21:
		case 16:
		case 17:
		case 22:
		case 25:
		case 26:
			return true;
		default:return false;
		}
	}

	/**
	 * Lists the same three codes as createHelper and getSongId, so every code with a song also has
	 * an id and a helper.
	 */
	public boolean hasSong() {
		switch (getCode()) {
		case 19:
		case 20:
		case 24:
			return true;
		default:return false;
		}
	}

	/**
	 * Returns a fixed identifier string for each of the three song codes and an empty string for
	 * any other code, matching hasSong.
	 */
	public String getSongId() {
		switch (getCode()) {
		case 19:return "a1a2226e-26c5-11e3-9851-f23c91aec05e";
		case 20:return "e78b8770-463c-11e3-8f96-0800200c9a66";
		case 24:return "c8a2633b-2194-4661-94c6-a53d5c55df47";
		default: return "";
		}
	}

	public boolean isTwoPlayer() {
		switch (getCode()) {
		case 8:
		case 9:
			return true;
		default:return false;
		}
	}

	/**
	 * True only for codes 2, 3 and 27.
	 */
	public boolean isTimed() {
		switch (getCode()) {
		case 3:
		case 2:
		case 27:
			return true;
		default:return false;
		}
	}

	/**
	 * Returns an Android raw resource id that groups of codes share, for example music_match for
	 * both 4 and 5. Codes 6, 8, 9, 15 and 18 fall through to 0, which is never a valid resource
	 * id.
	 */
	public int getMusicRes() {
		switch (getCode()) {
		case 4:
		case 5:
			return R.raw.music_match;
		case 12: 
		case 11:
			return R.raw.music_jolly;
		case 3:
		case 16:	
		case 27: 
			return R.raw.music_fall;
		case 19: 
		case 20:	
			return R.raw.music_hop;
		case 1: 
			return R.raw.music_food;
		case 21:
		case 24:	
			return R.raw.music_hills;
		case 13:
		case 10: 
			return R.raw.music_guess;
		case 14: 
		case 25: 
		case 17: 
		case 22: 
			return R.raw.music_morning;
		case 28: 
		case 23: 
			return R.raw.music_soft;
		case 26: 
		case 29: 
		case 7: 
			return R.raw.music_popper;
		case 2:return R.raw.music_jump;
		}
		return 0;
	}

	/**
	 * Only the two-player codes 8 and 9, plus code 28, are unranked.
	 */
	public boolean isRanked() {
		switch (getCode()) {
		case 8:
		case 9:
		case 28:
			return false;
		}
		return true;
	}

	/**
	 * False for exactly the codes that createView has no view for (8, 9, 15, 18), so every
	 * standard code from 1 to 29 gets a play view.
	 */
	public boolean isStandard() {
		switch (getCode()) {
		case 15:
		case 18:
		case 8:
		case 9:
			return false;
		}
		return true;
	}

	/**
	 * Acts only for codes 15 and 18; any other code does nothing. If the current view is already
	 * an OutsideView, it switches that view's mode and shows the result controller at once.
	 * Otherwise it asks the app to change section and passes a callback that shows the controller
	 * afterwards.
	 */
	public void launchGame(App app, PetState screen, GameState state) {
		switch (getCode()) {
		case 15:
			if (app.currentView instanceof OutsideView) {
				((OutsideView)app.currentView).setMode(4, 1);
				app.currentView.showScene(createController(app, screen, app.currentView, state, null));
			}
			else app.sendSectionCallbackMessage(4, 1, screen, new GoalCallback(this, app, screen, state));
			// Without this break, code 15 would fall into the code 18 branch as well.
			break;
		case 18:
			if (app.currentView instanceof OutsideView) {
				((OutsideView)app.currentView).setMode(4, 2);
				app.currentView.showScene(createController(app, screen, app.currentView, state, null));
			}
			else app.sendSectionCallbackMessage(4, 2, screen, new PoolCallback(this, app, screen, state));
		}
	}

	/**
	 * Codes 21 and 28 get their own result screens; every other code, unknown ones included, gets
	 * GameResultView, so this never returns null. GameEntry and the callbacks pass null for
	 * session.
	 */
	public Widget createController(App app, PetState petState, AppView parent,
			GameState state,
			GameSession session) {
		switch (getCode()) {
		case 21: return new HillDriveResultView(app, petState, parent, state, session);
		case 28: return new ResultOverlay(app, petState, parent, state, session);
		default: return new GameResultView(app, petState, parent, state, session);
		}
	}

	/**
	 * Builds a widget only for the two-player codes 8 and 9 and returns null for any other code;
	 * code 8 reuses the generic GridGameView under its own title.
	 */
	public Widget createMiniGame(App app, PetState screen, AppView parent, Widget callback,
			GameStatus status) {
		switch (getCode()) {
		case 8: return new GridGameView(app, screen, parent, callback, "Tic Tac Pou", 3, 3, 3, 20, status);
		case 9: return new FourPousGame(app, screen, parent, callback, status);
		}
		return null;
	}

	/**
	 * Code 28 gets its own state subclass; every other code gets a plain GameState.
	 */
	public GameState createState(GameBoard gameBoard) {
		if (getCode() == 28) return new SudokuGame(this, gameBoard);
		return new GameState(this, gameBoard);
	}

	/**
	 * Returns a play view for each standard code from 1 to 29, and null for 8, 9, 15 and 18, which
	 * launch through createMiniGame or launchGame instead.
	 */
	public GameView createView(App app, PetState screen, GameState state) {
		switch (getCode()) {
		case 1:return new FoodDropView(app, screen, state);
		case 2:return new SkyJumpView(app, screen, state);
		case 3:return new FreeFallView(app, screen, state);
		case 4:return new ColorMatchView(app, screen, state);
		case 5: return new SadTapView(app, screen, state);
		case 6: return new SoundsGameView(app, screen, state);
		case 7:return new PouPopperView(app, screen, state);
		case 10:return new FindPouView(app, screen, state);
		case 11:return new MatchTapView(app, screen, state);
		case 12: return new ColorTapView(app, screen, state);
		case 13: return new MemoryView(app, screen, state);
		case 14: return new ConnectView(app, screen, state);
		case 16: return new CloudPassGameView(app, screen, state);
		case 17: return new CliffJumpGameView(app, screen, state);
		case 19: return new WaterHopGameView(app, screen, state);
		case 20: return new SkyHopGameView(app, screen, state);
		case 21:return new HillDriveView(app, screen, state);
		case 22: return new CliffDashView(app, screen, state);
		case 23: return new PouWordsView(app, screen, state);
		case 24: return new PetWalkView(app, screen, state);
		case 25: return new JetPouView(app, screen, state);
		case 26: return new HoopsView(app, screen, state);
		case 27: return new TumbleView(app, screen, state);
		case 29: return new StarPopperView(app, screen, state);
		case 28: return new SudokuView(app, screen, state);
		default: return null;
		}
	}

	/**
	 * GameListScreen uses this to lift this game to the top of the list until it has been played
	 * once.
	 */
	public boolean isStarGame() {
		return getCode() == 29;
	}

}
