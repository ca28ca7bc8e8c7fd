package me.pou.app2.game.multiplayer;

import static me.pou.app2.game.GamesTest.f;
import static me.pou.app2.game.GamesTest.tap;
import static me.pou.app2.game.GamesTest.tapBox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.widget.EditText;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import me.pou.app2.Harness;
import me.pou.app2.R;
import me.pou.app2.game.GameState;
import me.pou.app2.game.multiplayer.lobby.LobbyScreen;
import me.pou.app2.game.multiplayer.lobby.MultiplayerRoomScreen;
import me.pou.app2.game.multiplayer.lobby.PlayerSlotView;
import me.pou.app2.game.multiplayer.lobby2.BluetoothButton;
import me.pou.app2.game.multiplayer.lobby2.SearchScreen;
import me.pou.app2.game.multiplayer.lobby2.WifiDeviceButton;
import me.pou.app2.game2.GameResultView;
import me.pou.app2.game2.GameView;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.page.Page;
import me.pou.app2.util.IntCounter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Pet Walk alone, and the two-player games over the local network (two Apps in one run, loopback
 * only) and over Bluetooth (Robolectric's shadows, the two sockets joined by the test), with the
 * ways a player leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
	private final ArrayList<Harness> apps = new ArrayList<>();

	/** A test's apps stop answering searches and accepting players, so the next test's lobby gets the ports. */
	@After
	public void closeLobbies() {
		for (Harness h : apps) {
			h.app.inAppStore.stopAll();
			h.app.connectivityMonitor.stopAll();
		}
	}

	Harness app() {
		Harness h = new Harness();
		apps.add(h);
		return h;
	}

	/** Pet Walk: each hurdle cleared by its swipe, a wrong swipe costs time; the result pays coins and keeps the best. */
	@Test
	public void petWalkAlone() {
		Harness h = new Harness();
		GameView v = open(h, 24);
		h.app.userState.energy = 100;
		tapBox(h, f(v.currentScene, "playAgainButton"));
		assertNull(v.currentScene);
		int coins = h.app.userState.coins.getCoinBalance();
		IntCounter score = f(v, "score");
		for (int i = 0; i < 8; i++) {
			swipe(h, v, true);
			h.frames(3);
		}
		assertEquals(8, score.get());
		float time = f(v, "timeLeft");
		swipe(h, v, false);
		assertTrue((float) f(v, "timeLeft") < time - 10);
		assertEquals(8, score.get());
		for (int i = 0; i < 3000 && v.currentScene == null; i++) h.frames(1);
		assertTrue(v.currentScene instanceof GameResultView);
		GameResultView result = (GameResultView) v.currentScene;
		GameState game = f(v, "host");
		assertTrue((boolean) f(result, "gameOver"));
		assertEquals(8, (int) f(result, "score"));
		assertEquals(8, game.highScore.get());
		assertEquals(1, (int) f(result, "coins"));
		assertEquals(coins + (int) f(result, "coins"), h.app.userState.coins.getCoinBalance());
	}

	/**
	 * Water Hop over the local network: found by the broadcast, a wrong password refused, the right
	 * one let in, the host starts, each side's hops reach the other, and both end in the lobby with
	 * the round's result.
	 */
	@Test
	public void localNetworkGame() throws Exception {
		Harness host = app(), guest = app();
		GameView hv = pvp(host, 19), gv = pvp(guest, 19);
		LobbyScreen lobby = create(host);
		tap(host, f(lobby, "passwordButton"));
		type(host, host, "abc");
		SearchScreen search = search(guest);
		await(host, guest, "game found", () -> item(search, WifiDeviceButton.class) != null);
		guest.tapItem(item(search, WifiDeviceButton.class));
		Dialog asked = type(host, guest, "wrong");
		type(host, guest, asked, "abc");
		await(host, guest, "guest in the lobby", () -> gv.currentScene instanceof LobbyScreen && players(lobby) == 1);
		start(host, guest, lobby, gv);
		await(host, guest, "round on", () -> (boolean) f(hv, "canTap") && (boolean) f(gv, "canTap"));
		host.tap(100, 500);
		IntCounter hostHop = f(hv, "playerScore");
		assertEquals(1, hostHop.get());
		await(host, guest, "host's hop on the guest", () -> ((IntCounter) f(f(gv, "mainPlayer"), "motion")).get() == 1);
		await(host, guest, "guest can hop", () -> (boolean) f(gv, "canTap"));
		guest.tap(400, 500);
		await(host, guest, "guest's hop on the host", () -> ((IntCounter) f(((ArrayList) f(hv, "players")).get(0), "motion")).get() == 2);
		// both hop on until they fall in: the round ends and both show the lobby with its result
		for (int i = 0; i < 600 && !(hv.currentScene instanceof LobbyScreen && gv.currentScene instanceof LobbyScreen); i++) {
			if ((boolean) f(hv, "canTap")) host.tap(100, 500);
			if ((boolean) f(gv, "canTap")) guest.tap(100, 500);
			host.frames(1);
			guest.frames(1);
			Thread.sleep(5);
		}
		assertTrue(hv.currentScene instanceof LobbyScreen && gv.currentScene instanceof LobbyScreen);
		ArrayList winners = f(hv.currentScene, "readyPlayers");
		assertFalse(winners.isEmpty());
		assertEquals(winners.size(), ((ArrayList) f(gv.currentScene, "readyPlayers")).size());
	}

	/**
	 * Bluetooth: the guest's enable request refused changes nothing; the host turns it on and
	 * waits; the guest finds it, connects, joins, and the host's start and hops reach the guest.
	 */
	@Test
	public void bluetoothGame() throws Exception {
		Harness host = app(), guest = app();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		GameView hv = pvp(host, 19), gv = pvp(guest, 19);
		SearchScreen search = search(guest);
		tap(guest, f(search, "bluetoothIcon"));
		Intent request = shadowOf(guest.app).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		shadowOf(guest.app).receiveResult(request, Activity.RESULT_CANCELED, null);
		guest.frames(2);
		assertFalse(adapter.isEnabled());
		assertNull(shadowOf(guest.app).getDialogById(6));

		LobbyScreen lobby = create(host);
		tap(host, f(lobby, "bluetoothButton"));
		yes(host, host);
		request = shadowOf(host.app).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		shadowOf(adapter).setEnabled(true);
		shadowOf(host.app).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(host.app).getNextStartedActivity().getAction());
		await(host, guest, "host listening", () -> f(host.app.connectivityMonitor, "serverSocket") != null);

		BluetoothDevice hostDevice = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(hostDevice).setName("Host phone");
		Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, hostDevice);
		guest.app.sendBroadcast(found);
		await(host, guest, "host listed", () -> item(search, BluetoothButton.class) != null);
		guest.tapItem(item(search, BluetoothButton.class));
		BluetoothSocket[] sockets = new BluetoothSocket[1];
		await(host, guest, "guest connected", () -> (sockets[0] = f(guest.app.connectivityMonitor, "clientSocket")) != null && sockets[0].isConnected());
		BluetoothServerSocket server = f(host.app.connectivityMonitor, "serverSocket");
		BluetoothSocket accepted = shadowOf(server).deviceConnected(ShadowBluetoothDevice.newInstance("00:11:22:33:44:66"));
		relay(shadowOf(sockets[0]).getOutputStreamSink(), shadowOf(accepted).getInputStreamFeeder());
		relay(shadowOf(accepted).getOutputStreamSink(), shadowOf(sockets[0]).getInputStreamFeeder());

		await(host, guest, "guest in the lobby", () -> gv.currentScene instanceof LobbyScreen && players(lobby) == 1);
		start(host, guest, lobby, gv);
		await(host, guest, "round on", () -> (boolean) f(hv, "canTap") && (boolean) f(gv, "canTap"));
		host.tap(100, 500);
		await(host, guest, "host's hop on the guest", () -> ((IntCounter) f(f(gv, "mainPlayer"), "motion")).get() == 1);
	}

	/**
	 * Leaving: a guest removed from the lobby is told and sent back; a guest quitting a game ends
	 * it for the host; a host whose link drops leaves the guest with "connection lost".
	 */
	@Test
	public void aNameWithAnAccentAndAPipeReachesTheHostAsTyped() throws Exception {
		Harness host = app(), guest = app();
		pvp(host, 19);
		pvp(guest, 19);
		LobbyScreen lobby = create(host);
		me.pou.app2.App.getInstance().nickname = "Zo\u00eb|Jo";
		join(host, guest, lobby);
		assertEquals("Zo\u00eb|Jo", ((Page) ((ArrayList) f(lobby, "players")).get(0)).label);
	}

	@Test
	public void leaving() throws Exception {
		Harness host = app(), guest = app();
		GameView hv = pvp(host, 19), gv = pvp(guest, 19);
		LobbyScreen lobby = create(host);
		join(host, guest, lobby);
		host.tapItem((PlayerSlotView) lobby.items.get(1));
		yes(host, guest);
		await(host, guest, "guest removed", () -> gv.currentScene instanceof GameResultView);
		assertEquals(guest.app.getString(R.string.removed_from_game), f(guest.app, "dialogMessageText"));
		assertEquals(0, players(lobby));

		// the guest quits a running game from its menu
		tap(guest, f(gv.currentScene, "pvpIcon"));
		join(host, guest, lobby);
		start(host, guest, lobby, gv);
		Page leaver = (Page) ((ArrayList) f(hv, "players")).get(0);
		guest.app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		guest.frames(2);
		tapBox(guest, f(gv.currentScene, "quitButton"));
		await(host, guest, "host told", () -> hv.currentScene instanceof GameResultView);
		assertEquals(host.app.getString(R.string.player_left_game).replace("#", leaver.label), f(host.app, "dialogMessageText"));

		// the host's link to the guest drops in a game
		tap(host, f(hv.currentScene, "pvpIcon"));
		tap(guest, f(gv.currentScene, "pvpIcon"));
		lobby = create(host);
		join(host, guest, lobby);
		start(host, guest, lobby, gv);
		Page link = (Page) ((ArrayList) f(hv, "players")).get(0);
		link.connection.onClosed = null;
		link.connection.close();
		await(host, guest, "guest lost", () -> gv.currentScene instanceof GameResultView);
		assertEquals(guest.app.getString(R.string.connection_lost), f(guest.app, "dialogMessageText"));
	}

	// ---- the path into a two-player game

	/** Opens the game's start screen and taps its two-player icon. */
	static GameView pvp(Harness h, int id) {
		GameView v = open(h, id);
		tap(h, f(v.currentScene, "pvpIcon"));
		assertTrue(v.currentScene instanceof MultiplayerRoomScreen);
		return v;
	}

	static GameView open(Harness h, int id) {
		h.app.sendGameMessage((GameState) h.app.userState.food.getItemByKey(id), h.app.userState);
		h.frames(5);
		assertTrue(h.view().currentScene instanceof GameResultView);
		return (GameView) h.view();
	}

	/** "Create game", then the lobby's one-second wait for touches. */
	static LobbyScreen create(Harness h) {
		h.tapItem((Item) ((ListPanel) h.view().currentScene).items.get(0));
		LobbyScreen lobby = (LobbyScreen) h.view().currentScene;
		h.frames(70);
		return lobby;
	}

	static SearchScreen search(Harness h) {
		h.tapItem((Item) ((ListPanel) h.view().currentScene).items.get(1));
		return (SearchScreen) h.view().currentScene;
	}

	static void join(Harness host, Harness guest, LobbyScreen lobby) throws Exception {
		SearchScreen search = search(guest);
		await(host, guest, "game found", () -> item(search, WifiDeviceButton.class) != null);
		guest.tapItem(item(search, WifiDeviceButton.class));
		await(host, guest, "guest in the lobby", () -> guest.view().currentScene instanceof LobbyScreen && players(lobby) == 1);
		host.frames(100);
	}

	/** The host taps start once the lobby takes touches again (1.5 s after a join). */
	static void start(Harness host, Harness guest, LobbyScreen lobby, GameView gv) throws Exception {
		host.frames(100);
		tap(host, f(lobby, "startButton"));
		assertTrue((boolean) f(host.view(), "started"));
		await(host, guest, "guest started", () -> (boolean) f(gv, "started") && gv.currentScene == null);
	}

	/** The first found game of the kind (Wi-Fi or Bluetooth) in the search list. */
	static <T extends Item> T item(SearchScreen search, Class<T> kind) {
		for (Object o : search.items.toArray()) if (kind.isInstance(o)) return kind.cast(o);
		return null;
	}

	static int players(LobbyScreen lobby) {
		return ((ArrayList) f(lobby, "players")).size();
	}

	// ---- running two apps, dialogs, touches

	/**
	 * Runs both apps' frames until done, at most about 12 s. The 32 ms the two frames move the
	 * clock also pass for real, so a search's next broadcast (every 2 s of the clock) never starts
	 * while the last one (1 s for real) still holds its port.
	 */
	static void await(Harness a, Harness b, String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			a.frames(1);
			b.frames(1);
			Thread.sleep(30);
		}
		assertTrue(what, done.getAsBoolean());
	}

	/**
	 * Types into the input dialog of `h` (a new one after `old`) and confirms it. Its being shown is
	 * not asked: the other app's frames close dialogs that app does not manage.
	 */
	static Dialog type(Harness other, Harness h, Dialog old, String text) throws InterruptedException {
		Dialog[] d = new Dialog[1];
		await(other, h, "input dialog", () -> (d[0] = shadowOf(h.app).getDialogById(10)) != null && d[0] != old);
		((EditText) d[0].findViewById(R.id.inputDialog_input)).setText(text);
		d[0].findViewById(R.id.inputDialog_confirm).performClick();
		h.frames(1);
		return d[0];
	}

	static Dialog type(Harness other, Harness h, String text) throws InterruptedException {
		return type(other, h, null, text);
	}

	static void yes(Harness h, Harness other) throws InterruptedException {
		Dialog[] d = new Dialog[1];
		await(h, other, "yes/no dialog", () -> (d[0] = shadowOf(h.app).getDialogById(6)) != null);
		((AlertDialog) d[0]).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.frames(2);
	}

	/** The swipe a hurdle asks for (up, across, down), or the wrong one. */
	static void swipe(Harness h, GameView v, boolean right) {
		int type = ((SparseIntArray) f(v, "hurdleTypes")).get(((IntCounter) f(v, "score")).get() + 1);
		if (!right) type = type == 1 ? 3 : 1;
		if (type == 1) h.drag(240, 600, 240, 300);
		else if (type == 2) h.drag(100, 500, 400, 500);
		else h.drag(240, 300, 240, 600);
	}

	/** Copies bytes from one Bluetooth socket's output to the other's input, as the radio link would. */
	static void relay(InputStream from, OutputStream to) {
		Thread t = new Thread(() -> {
			try {
				byte[] b = new byte[1024];
				for (int n; (n = from.read(b)) > 0;) {
					to.write(b, 0, n);
					to.flush();
				}
			} catch (Exception e) {
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
