/*
 * Plays the app's online features end to end against GameServer, whose base URL comes from
 * GameServer.start(). The features are sign-up and login, friend search and visits, likes and
 * paged lists, guestbook messages, score upload, turn-based matches with another player, and the
 * upload on pause. The app side is driven by a Harness through taps, Robolectric managed dialogs
 * and frames. Other players act through raw POSTs to the server's ajax paths, carrying their
 * session cookie. The server and the static sessions map are reset before each test, so session
 * only finds emails registered within the same test. All waiting goes through await, which runs
 * frames until a condition holds.
 */
package me.pou.app2.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import local.server.GameServer;
import me.pou.app2.Harness;
import me.pou.app2.R;
import me.pou.app2.friends.FriendListScreen;
import me.pou.app2.friends.lists.FriendEntry;
import me.pou.app2.friends.lists.FriendPageScreen;
import me.pou.app2.friends.lists.LikedFriendsButton;
import me.pou.app2.friends.lists.LoadMoreButton;
import me.pou.app2.friends.lists.TopLikesButton;
import me.pou.app2.friends.lists.VisitorsButton;
import me.pou.app2.friends.lists.WhoLikesMeButton;
import me.pou.app2.friends.search.ByEmailButton;
import me.pou.app2.friends.search.ByNicknameButton;
import me.pou.app2.friends.search.RandomPouButton;
import me.pou.app2.friends.search.SearchButton;
import me.pou.app2.game.GameState;
import me.pou.app2.game.cups.GridGameView;
import me.pou.app2.game.newgame.GameInfoPanel;
import me.pou.app2.game.newgame.GameListScreen;
import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.game.newgame.NewGameButton;
import me.pou.app2.game.scores.BestScoresView;
import me.pou.app2.game.scores.LeaderboardView;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.guestbook.GuestbookMenuItem;
import me.pou.app2.guestbook.GuestbookScreen;
import me.pou.app2.guestbook.MessageItem;
import me.pou.app2.guestbook.MessageRef;
import me.pou.app2.guestbook.NewMessageItem;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.net.user.account.AccountScreen;
import me.pou.app2.net.user.account.EmailRow;
import me.pou.app2.net.user.account.LogoutRow;
import me.pou.app2.net.user.account.PasswordRow;
import me.pou.app2.net.user.account.SaveRow;
import me.pou.app2.outside.FriendOutsideView;
import me.pou.app2.pet.menu.AccountItem;
import me.pou.app2.pet.menu.FriendsItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.FriendRoomView;
import me.pou.app2.room.RoomView;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.util.Assets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	/**
	 * Resetting the server and clearing sessions keep accounts from one test out of the next.
	 */
	@Before
	public void fresh() {
		GameServer.reset();
		sessions.clear();
	}

	@Test
	public void accountSignsUpChangesPasswordLogsOutAndInAgain() throws Exception {
		// Taken is registered first so that the nickname step can be refused as taken.
		register("other@home.test", "Taken");
		Harness h = new Harness();
		// (440,35) opens the info menu, which starts the sign-in dialogs for a user not yet logged
		// in.
		h.tap(440, 35);
		// Managed dialog 3 holds the email fields, 4 the password fields and 2 the single input;
		// for a new email, alert 6 is confirmed before the password step.
		type(h, 3, R.id.emailDialog_email, R.id.emailDialog_confirm, "me@home.test");
		((AlertDialog) dialog(h, 6, null)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		type(h, 4, R.id.passwordDialog_password, R.id.passwordDialog_confirm, "secret1");
		// "a b" is refused as invalid. Passing the typed dialog to dialog makes it wait for a
		// different dialog 2 object, the one showing the refusal.
		Dialog nick = type(h, 2, R.id.inputDialog_input, R.id.inputDialog_confirm, "a b");
		nick = dialog(h, 2, nick);
		assertEquals(h.app.getString(R.string.nickname_invalid), message(nick));
		nick = type(h, 2, R.id.inputDialog_input, R.id.inputDialog_confirm, "Taken");
		nick = dialog(h, 2, nick);
		assertEquals(h.app.getString(R.string.nickname_taken), message(nick));
		type(h, 2, R.id.inputDialog_input, R.id.inputDialog_confirm, "Bubbles");
		// The nickname is applied asynchronously, so it is awaited rather than read at once.
		await(h, "nickname", () -> h.app.nickname.equals("Bubbles"));

		h.tapItem(item(h, AccountItem.class));
		await(h, "account screen", () -> h.view().currentScene instanceof AccountScreen);
		assertEquals("Bubbles", h.app.userSession.account.name);
		h.tapRowBox(item(h, EmailRow.class), "changeButton");
		// Changing the email to the one already taken is refused with email_used, and the email
		// dialog is cancelled.
		Dialog email = type(h, 3, R.id.emailDialog_email, R.id.emailDialog_confirm, "other@home.test");
		assertEquals(h.app.getString(R.string.email_used), message(dialog(h, 3, email)));
		shadowOf(h.app).getDialogById(3).findViewById(R.id.emailDialog_cancel).performClick();

		h.tapRowBox(item(h, PasswordRow.class), "changeButton");
		// The change types the current password and then the new one, and alert 5 reports
		// password_changed.
		Dialog pw = type(h, 4, R.id.passwordDialog_password, R.id.passwordDialog_confirm, "secret1");
		type(h, 4, R.id.passwordDialog_password, R.id.passwordDialog_confirm, "secret2");
		assertEquals(h.app.getString(R.string.password_changed), message(dialog(h, 5, null)));

		// The 321 bonus coins make the saved balance differ from the fresh state after logout,
		// which is why logout is awaited until the session is empty and the balance has changed.
		h.app.userState.coins.bonusCoins.add(321);
		int coins = h.app.userState.coins.getCoinBalance();
		h.tapRowBox(item(h, SaveRow.class), "saveButton");
		await(h, "saved", () -> h.app.getString(R.string.saved).equals(ShadowToast.getTextOfLatestToast()));
		h.tapRowBox(item(h, LogoutRow.class), "button");
		((AlertDialog) dialog(h, 6, null)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(h, "logged out", () -> h.app.userSession.session.equals("") && h.app.userState.coins.getCoinBalance() != coins);

		h.view().clearScene();
		h.tap(440, 35);
		// Logging in again: the old password is refused with the email put in place of #, while
		// the new one brings back the saved coins, the nickname and a non-empty session.
		type(h, 3, R.id.emailDialog_email, R.id.emailDialog_confirm, "me@home.test");
		pw = type(h, 4, R.id.passwordDialog_password, R.id.passwordDialog_confirm, "secret1");
		pw = dialog(h, 4, pw);
		assertEquals(h.app.getString(R.string.password_incorrect).replace("#", "me@home.test"), message(pw));
		type(h, 4, R.id.passwordDialog_password, R.id.passwordDialog_confirm, "secret2");
		await(h, "state back", () -> h.app.userState.coins.getCoinBalance() == coins);
		assertEquals("Bubbles", h.app.nickname);
		assertNotEquals("", h.app.userSession.session);
	}

	@Test
	public void friendsAreFoundByNicknameEmailAndAtRandom() throws Exception {
		account("me@home.test", "Myself");
		Harness h = login("me@home.test");
		// friend saves the app's own state as Pal's, so a visit shows a FriendOutsideView whose
		// economy id is Pal's.
		int pal = friend(h, "pal@home.test", "Pal");
		// Typed as lowercase "pal", the nickname search is still expected to find Pal.
		search(h, ByNicknameButton.class);
		type(h, 2, R.id.inputDialog_input, R.id.inputDialog_confirm, "pal");
		awaitVisit(h, pal);
		// homeIcon ends each visit so that the next search starts from the room.
		h.tapSprite(h.view(), "homeIcon").frames(1);
		search(h, ByEmailButton.class);
		type(h, 3, R.id.emailDialog_email, R.id.emailDialog_confirm, "pal@home.test");
		awaitVisit(h, pal);
		h.tapSprite(h.view(), "homeIcon").frames(1);
		search(h, RandomPouButton.class);
		awaitVisit(h, pal);
		h.tapSprite(h.view(), "homeIcon").frames(1);
		search(h, ByNicknameButton.class);
		type(h, 2, R.id.inputDialog_input, R.id.inputDialog_confirm, "Nobody");
		// An unknown nickname shows alert 5 titled friend_not_found, and the app stays on its
		// RoomView.
		assertEquals(h.app.getString(R.string.friend_not_found), shadowOf((AlertDialog) dialog(h, 5, null)).getTitle().toString());
		assertTrue(h.view() instanceof RoomView);
	}

	@Test
	public void aVisitorIsVisitedOutsideAndInTheirRoomAndBackHome() throws Exception {
		account("me@home.test", "Myself");
		Harness h = login("me@home.test");
		int pal = friend(h, "pal@home.test", "Pal");
		// Pal's side posts user/visit for my id, which makes Pal appear in my visitors list.
		call(session("pal@home.test"), "user/visit?id=" + h.app.userSession.account.id, null);
		friends(h);
		h.tapItem(item(h, VisitorsButton.class));
		await(h, "visitors", () -> h.view().currentScene instanceof FriendPageScreen);
		h.tapItem(item(h, FriendEntry.class));
		awaitVisit(h, pal);
		// doorButton goes from Pal's outside to Pal's room and back again; homeIcon returns to the
		// app's own RoomView with its own state.
		h.tapSprite(h.view(), "doorButton").frames(1);
		await(h, "their room", () -> h.view() instanceof FriendRoomView);
		assertEquals(pal, h.view().state.economy.id);
		h.tapSprite(h.view(), "doorButton").frames(1);
		awaitVisit(h, pal);
		h.tapSprite(h.view(), "homeIcon").frames(1);
		assertTrue(h.view() instanceof RoomView);
		assertSame(h.app.userState, h.view().state);
	}

	@Test
	public void aLikedFriendShowsInTheListsWithLoadMore() throws Exception {
		// Each of 21 fans registers and posts user/like for my id, so the WhoLikesMe list needs
		// its load more rows to show all of them.
		int me = account("me@home.test", "Myself");
		for (int i = 0; i < 21; i++)
			call(register("fan" + i + "@home.test", "Fan" + i), "user/like?id=" + me, null);
		Harness h = login("me@home.test");
		int pal = friend(h, "pal@home.test", "Pal");
		search(h, ByNicknameButton.class);
		type(h, 2, R.id.inputDialog_input, R.id.inputDialog_confirm, "Pal");
		awaitVisit(h, pal);
		h.tapSprite(h.view(), "doorButton").frames(1);
		await(h, "their room", () -> h.view() instanceof FriendRoomView);
		h.tapSprite(h.view(), "starButton").frames(1);
		// The star tap likes Pal; economy.locked and a likeCount of 1 are then expected on the
		// visited state.
		await(h, "liked", () -> h.view().state.economy.locked);
		assertEquals(1, h.view().state.economy.likeCount);
		h.tapSprite(h.view(), "homeIcon").frames(1);

		friends(h);
		// The two buttons' number labels show 1 liked friend and 21 likers.
		assertEquals("1", number(item(h, LikedFriendsButton.class)));
		assertEquals("21", number(item(h, WhoLikesMeButton.class)));
		assertEquals(List.of("Pal"), names(h, LikedFriendsButton.class));
		List<String> fans = names(h, WhoLikesMeButton.class);
		assertEquals(21, fans.size());
		assertTrue(fans.containsAll(List.of("Fan0", "Fan20")));
		h.tapItem(item(h, SearchButton.class));
		// With 21 likes, Myself is expected first in the top likes list.
		assertEquals("Myself", names(h, TopLikesButton.class).get(0));
	}

	@Test
	public void guestbookIsReadAndAMessageWrittenShowsForThem() throws Exception {
		account("me@home.test", "Myself");
		Harness h = login("me@home.test");
		int pal = friend(h, "pal@home.test", "Pal");
		// Pal's side posts a guestbook message with tI=3 to my id before the guestbook is opened.
		call(session("pal@home.test"), "user/send_message?id=" + h.app.userSession.account.id + "&tI=3", null);
		friends(h);
		h.tapItem(item(h, GuestbookMenuItem.class));
		await(h, "guestbook", () -> h.view().currentScene instanceof GuestbookScreen);
		MessageItem got = (MessageItem) item(h, MessageItem.class);
		assertEquals("Pal", ((MessageRef) ReflectionHelpers.getField(got, "ref")).sender.name);
		h.tapItem(got);
		awaitVisit(h, pal);
		h.tapSprite(h.view(), "guestbookButton").frames(1);
		await(h, "their guestbook", () -> h.view().currentScene instanceof GuestbookScreen);
		h.tapItem(item(h, NewMessageItem.class));
		// In the new-message list the third row is tapped to send. The server is then asked
		// directly, with an empty session, for Pal's messages: one item with tI 3 from Myself.
		h.tapItem((Item) ((ListPanel) h.view().currentScene).items.get(2));
		await(h, "sent", () -> h.view().currentScene instanceof GuestbookScreen);
		JSONArray theirs = new JSONObject(call("", "user/messages?id=" + pal, null)).getJSONArray("items");
		assertEquals(1, theirs.length());
		assertEquals(3, theirs.getJSONObject(0).getInt("tI"));
		assertEquals("Myself", theirs.getJSONObject(0).getString("sN"));
	}

	@Test
	public void aGamesScoreIsPostedAndTheBestScoresListIt() throws Exception {
		account("me@home.test", "Myself");
		// Pal uploads a score of 4 for game 6, so the leaderboard gets a second row below mine.
		call(register("pal@home.test", "Pal"), "account/scores", "{\"scores\":[{\"gI\":6,\"s\":4}]}");
		Harness h = login("me@home.test");
		GameResultView result = openGame(h, 6);
		h.tapBox(result, "playAgainButton");
		// This runs up to 20000 frames until a scene opens. In each frame where acceptingInput is
		// false, the buttons listed in sequence are tapped in order. Once sequence holds more than
		// 10 entries, only button (first + 1) % 4 is tapped instead.
		for (int i = 0; i < 20000 && h.view().currentScene == null; i++) {
			ArrayList<Integer> sequence = ReflectionHelpers.getField(h.view(), "sequence");
			if (!(boolean) ReflectionHelpers.getField(h.view(), "acceptingInput"))
				for (int b : sequence.size() > 10 ? List.of((sequence.get(0) + 1) % 4) : sequence) {
					Pet button = ((Pet[]) ReflectionHelpers.getField(h.view(), "buttons"))[b];
					h.tap(button.posX, button.posY);
				}
			h.frames(1);
		}
		// Ten points unlock an achievement first; its close button leads to the result.
		h.tapSprite(h.view().currentScene, "closeIcon").frames(1);
		assertTrue(h.view().currentScene instanceof GameResultView);
		h.frames(70);
		h.tapBox(h.view().currentScene, "scoresButton");
		await(h, "best scores", () -> h.view().currentScene instanceof BestScoresView);
		h.tapItem((Item) ((ListPanel) h.view().currentScene).items.get(0));
		await(h, "today", () -> h.view().currentScene instanceof LeaderboardView);
		ArrayList<?> rows = ((ListPanel) h.view().currentScene).items;
		// Today's board holds two rows: Myself with 10 first, then Pal.
		assertEquals(2, rows.size());
		PouInfo best = ReflectionHelpers.getField(rows.get(0), "entry");
		assertEquals("Myself", best.name);
		assertEquals(10, best.score);
		assertEquals("Pal", ((PouInfo) ReflectionHelpers.getField(rows.get(1), "entry")).name);
	}

	@Test
	public void ticTacAndFourInARowArePlayedWithAFriendAndAWinPays() throws Exception {
		account("me@home.test", "Myself");
		String pal = register("pal@home.test", "Pal");
		Harness h = login("me@home.test");
		h.app.userState.energy = 100;
		// Tic Tac: mine down the first column, theirs along the top.
		playMatch(h, pal, 8, 3, new int[] { 0, 3, 6 }, new int[] { 1, 2 }, 20);
		// Four in a row: mine dropped in the first column, theirs in the second.
		playMatch(h, pal, 9, 7, new int[] { 0, 0, 0, 0 }, new int[] { 1, 1, 1 }, 30);
	}

	@Test
	public void pauseUploadsStateAndThumbnailAndAppliesTheServersNotifications() throws Exception {
		int me = account("me@home.test", "Myself");
		String pal = register("pal@home.test", "Pal");
		Harness h = login("me@home.test");
		// They give up a game they started against me, late enough that the win is mine: the
		// server keeps it for me to claim.
		int game = new JSONObject(call(pal, "user/play?id=" + me + "&g=8&v=1", null)).getInt("i");
		call(pal, "game/session/edit?id=" + game + "&v=1&tO=1&e=1&c=1&wB=2&wC=20", "{\"nR\":3,\"nC\":3,\"pI\":\"000000000\"}");
		int coins = h.app.userState.coins.getCoinBalance();
		// The pet's look changed since the last upload, as a purchase marks it.
		h.app.userState.changed = h.app.userState.clean = true;
		// pause is expected to claim the win, adding exactly 20 coins and one win to the game 8
		// state, and to upload the state.
		h.controller.pause();
		await(h, "claimed", () -> h.app.userState.coins.getCoinBalance() == coins + 20);
		assertEquals(1, ((GameState) h.app.userState.food.getItem(8)).wins.get());
		// Pal's visit returns my uploaded state with its version, revision and thumbnail name.
		// Loaded into a fresh PetState, that state holds the balance from before the claim.
		JSONObject mine = new JSONObject(call(pal, "user/visit?id=" + me, null));
		PetState saved = new PetState(false);
		assertTrue(saved.load(mine.getString("state"), mine.getInt("version"), mine.getInt("revision")));
		assertEquals(coins, saved.coins.getCoinBalance());
		// The thumbnail is served from list-thumbs as a PNG 110 px wide.
		HttpURLConnection thumb = (HttpURLConnection) new URL(GameServer.start() + "list-thumbs/" + mine.getString("t") + ".png").openConnection();
		assertEquals("image/png", thumb.getContentType());
		assertEquals(110, BitmapFactory.decodeStream(thumb.getInputStream()).getWidth());
	}

	// ---- helpers

	/** Game room -> joystick -> the game's entry: its result view before a game. */
	static GameResultView openGame(Harness h, int id) throws InterruptedException {
		// Presses next up to six times, each followed by 41 frames, until room 4 shows; then
		// joystickButton opens the game list.
		RoomView room = (RoomView) h.view();
		for (int i = 0; i < 6 && room.getCurrentRoom() != 4; i++) {
			h.tapSprite(room, "nextButton").frames(1);
			h.frames(40);
		}
		h.tapSprite(room, "joystickButton").frames(1);
		ListPanel list = (ListPanel) h.view().currentScene;
		// For the entry whose game code matches id, the list is dragged up to 10 times until the
		// whole row lies inside the clip, and then the row is tapped.
		for (Object o : list.items) {
			GameState game = ReflectionHelpers.getField(o, "state");
			if (game.getGameInfo().getCode() == id) {
				for (int j = 0; j < 10 && !shown(list, (Item) o); j++)
					h.drag(240, 600, 240, 350).frames(60);
				h.tapItem((Item) o);
			}
		}
		// After 5 frames the open scene is returned as a GameResultView, so the cast fails if some
		// other scene is open.
		h.frames(5);
		return (GameResultView) h.view().currentScene;
	}

	/**
	 * Starts a match of game id against Pal from its result view, then takes turns: each of mine by
	 * tapping a cell and confirming, each of theirs sent to the server from their side, until
	 * mine wins and pays its coins.
	 */
	static void playMatch(Harness h, String pal, int id, int cols, int[] mine, int[] theirs, int pay) throws Exception {
		// Play again on the result view leads to the match list, where a new game against Pal is
		// started through a nickname search.
		h.tapBox(openGame(h, id), "playAgainButton");
		await(h, "matches", () -> h.view().currentScene instanceof GameListScreen);
		h.tapItem(item(h, NewGameButton.class));
		h.tapItem(item(h, SearchButton.class));
		h.tapItem(item(h, ByNicknameButton.class));
		type(h, 2, R.id.inputDialog_input, R.id.inputDialog_confirm, "Pal");
		int coins = h.app.userState.coins.getCoinBalance();
		// Each of my turns taps cell mine[turn] and confirms with nextButton. After my last move
		// the loop stops and the win is awaited instead of Pal's move.
		for (int turn = 0; turn < mine.length; turn++) {
			await(h, "my turn", () -> h.view().currentScene instanceof GridGameView);
			GridGameView grid = (GridGameView) h.view().currentScene;
			h.tapItem((Item) grid.items.get(mine[turn]));
			h.tapSprite(grid, "nextButton").frames(1);
			if (turn == mine.length - 1)
				break;
			await(h, "sent", () -> h.view().currentScene instanceof GameListScreen);
			GameStatus match = ReflectionHelpers.getField(item(h, GameInfoPanel.class), "status");
			// Pal's side reads the match from the server; the board is the pI string, one char per
			// cell, inside the JSON text held in s.
			JSONObject info = new JSONObject(call(pal, "game/session/info?id=" + match.gameId + "&v=1", null));
			char[] board = new JSONObject(info.getString("s")).getString("pI").toCharArray();
			int cell = theirs[turn];
			// The chosen cell drops down its column while the cell below exists and is '0'. With 7
			// columns, for example, cell 1 becomes 8, then 15, and so on; Tic Tac's cells drop the
			// same way.
			while (cell + cols < board.length && board[cell + cols] == '0')
				cell += cols;
			board[cell] = '2';
			// Rows come from board.length / cols, so a 9-char board with 3 columns gives 3 rows.
			String saved = new JSONObject().put("nR", board.length / cols).put("nC", cols).put("pI", new String(board)).toString();
			call(pal, "game/session/edit?id=" + match.gameId + "&v=1&tO=1&e=0&c=0&wB=0&wC=0", saved);
			h.tapItem(item(h, GameInfoPanel.class));
		}
		await(h, "won", () -> h.view().currentScene instanceof GameResultView);
		// The win must pay exactly pay coins: 20 for game 8 and 30 for game 9.
		assertEquals(coins + pay, h.app.userState.coins.getCoinBalance());
		h.view().clearScene();
	}

	/** Signs the app in as a user does (info -> email -> password) to an account made on the server. */
	static Harness login(String email) throws Exception {
		Harness h = new Harness();
		h.tap(440, 35);
		type(h, 3, R.id.emailDialog_email, R.id.emailDialog_confirm, email);
		type(h, 4, R.id.passwordDialog_password, R.id.passwordDialog_confirm, "pw");
		// Login counts as done once account is set, and the scene is cleared so the caller starts
		// from the plain room.
		await(h, "logged in", () -> h.app.userSession.account != null);
		h.view().clearScene();
		return h;
	}

	/** An account with the password "pw", made on the server; returns its id. */
	static int account(String email, String nickname) throws Exception {
		String s = register(email, nickname);
		// The server gets the hash of "pw", the password that login types.
		call(s, "account/change_password?n=" + Assets.hash("pw"), null);
		return new JSONObject(call(s, "account/info", null)).getInt("i");
	}

	/** Another player with a saved pet (the app's own state); returns their id. */
	static int friend(Harness h, String email, String nickname) throws Exception {
		String s = register(email, nickname);
		// The friend's saved state is the app's own state as JSON, with an empty thumbnail.
		String body = new JSONObject().put("state", h.app.userState.toJson(false)).put("thumb", "").toString();
		call(s, "account/save", body);
		return new JSONObject(call(s, "account/info", null)).getInt("i");
	}

	/** Info -> Friends. */
	static void friends(Harness h) throws InterruptedException {
		h.tap(440, 35);
		h.tapItem(item(h, FriendsItem.class));
		await(h, "friends", () -> h.view().currentScene instanceof FriendListScreen);
	}

	/** Info -> Friends -> Search -> the given search button. */
	static void search(Harness h, Class<?> button) throws InterruptedException {
		friends(h);
		h.tapItem(item(h, SearchButton.class));
		h.tapItem(item(h, button));
	}

	/** Waits for the visit to show the friend's outside. */
	static void awaitVisit(Harness h, int id) throws InterruptedException {
		await(h, "visiting " + id, () -> h.view() instanceof FriendOutsideView && h.view().state.economy.id == id);
	}

	/**
	 * Opens the list behind a button of the current screen, loads every page with its load more
	 * row, and goes back; returns the names listed.
	 */
	static List<String> names(Harness h, Class<?> button) throws InterruptedException {
		h.tapItem(item(h, button));
		await(h, "list", () -> h.view().currentScene instanceof FriendPageScreen);
		ListPanel list = (ListPanel) h.view().currentScene;
		// At most 5 pages are loaded. While the last row is a LoadMoreButton, it is scrolled into
		// view (up to 20 drags) and tapped, and the wait ends when the count changes or the row is
		// gone.
		for (int i = 0; i < 5 && list.items.get(list.count - 1) instanceof LoadMoreButton; i++) {
			int n = list.count;
			Item more = (Item) list.items.get(n - 1);
			for (int j = 0; j < 20 && !shown(list, more); j++)
				h.drag(240, 600, 240, 300).frames(30);
			h.tapItem(more);
			await(h, "more", () -> list.count != n || !list.items.contains(more));
		}
		List<String> names = new ArrayList<String>();
		for (Object o : list.items)
			names.add(((TextLabel) ReflectionHelpers.getField(o, "nameLabel")).text);
		// showScene(list.parent) goes back to the screen that held the button.
		h.view().showScene(list.parent);
		return names;
	}

	static boolean shown(ListPanel list, Item item) {
		float clipTop = ReflectionHelpers.getField(list, "clipTop");
		// top is the item's on-screen top; the item counts as shown only when its whole height
		// lies inside the clip.
		float top = clipTop + (float) ReflectionHelpers.getField(list, "scrollOffset") + item.y;
		return top >= clipTop && top + item.height <= (float) ReflectionHelpers.getField(list, "clipBottom");
	}

	static String number(Item item) {
		return ((TextLabel) ReflectionHelpers.getField(item, "number")).text;
	}

	/** An account made through the server, as another player would; returns its session. */
	static String register(String email, String nickname) throws Exception {
		// The session is the Set-Cookie text between the first '=' and the first ';'.
		HttpURLConnection c = (HttpURLConnection) new URL(GameServer.start() + "ajax/site/register?e=" + email).openConnection();
		c.setRequestMethod("POST");
		String cookie = c.getHeaderField("Set-Cookie");
		String session = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
		call(session, "account/change_nickname?n=" + nickname, null);
		// Kept per email so that session() can act as that player later in the same test.
		sessions.put(email, session);
		return session;
	}

	static final Map<String, String> sessions = new HashMap<String, String>();

	static String session(String email) {
		return sessions.get(email);
	}

	/** A POST from another player, with an optional body; returns the reply's text. */
	static String call(String session, String path, String body) throws Exception {
		// The session goes in the unn_session cookie. A body, if given, is written as UTF-8 after
		// output is enabled, and the whole reply is read as UTF-8.
		HttpURLConnection c = (HttpURLConnection) new URL(GameServer.start() + "ajax/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("Cookie", "unn_session=" + session);
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static Item item(Harness h, Class<?> kind) {
		// Returns the first row of the current list that is an instance of kind, subclasses
		// included; if none is found, the test fails with the class name.
		for (Object o : ((ListPanel) h.view().currentScene).items)
			if (kind.isInstance(o))
				return (Item) o;
		throw new AssertionError("no " + kind.getSimpleName());
	}

	static String message(Dialog d) {
		// If the alert has no message, String.valueOf turns the null into the text "null".
		return String.valueOf(shadowOf((AlertDialog) d).getMessage());
	}

	/** Runs frames until done holds, at most 5 s. */
	static void await(Harness h, String what, BooleanSupplier done) throws InterruptedException {
		// 250 rounds of one frame plus a 20 ms sleep give the 5 s limit, and the condition is
		// checked once more for the assertion.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			h.frames(1);
			Thread.sleep(20);
		}
		assertTrue(what, done.getAsBoolean());
	}

	/** The app's managed dialog id, once shown. */
	static Dialog dialog(Harness h, int id, Dialog old) throws InterruptedException {
		Dialog[] d = new Dialog[1];
		// A one-element array lets the lambda keep the dialog it found. Passing old skips that
		// same dialog object, so a re-shown dialog with the same id is awaited.
		await(h, "dialog " + id, () -> (d[0] = shadowOf(h.app).getDialogById(id)) != null && d[0] != old && d[0].isShowing());
		return d[0];
	}

	/** Types text into a managed dialog's field and presses its button. */
	static Dialog type(Harness h, int id, int field, int button, String text) throws InterruptedException {
		Dialog d = dialog(h, id, null);
		((EditText) d.findViewById(field)).setText(text);
		d.findViewById(button).performClick();
		h.frames(1);
		return d;
	}
}
