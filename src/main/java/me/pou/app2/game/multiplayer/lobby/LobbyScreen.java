/*
 * Lobby list shared by the hosting device and joined players: the host's slot comes first, then
 * guest slots, and when the host player is cached it also shows start, password, wifi and
 * bluetooth buttons. invalidate wires connection handlers for the current role, the handler
 * classes in this package call back into the package-private fields, and addPlayer and
 * removePlayer keep the players list and the slot views in step under their own locks. A cooldown
 * timestamp gates touches and back presses after creation or a join.
 */
package me.pou.app2.game.multiplayer.lobby;

import android.graphics.Canvas;
import android.os.SystemClock;

import java.util.ArrayList;

import org.json.JSONObject;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.multiplayer.GameListCallback;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.pet3.PetState;
import me.pou.app2.page.Page;
import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.StringListener;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class LobbyScreen extends ListPanel {
	// message codes exchanged between the host and the other players
	static final int OPCODE_JOIN = 311;
	/**
	 * Join flow codes: the join request and its reply, then the notice of a new player sent to the
	 * other players.
	 */
	static final int OPCODE_JOIN_RESPONSE = 312;
	static final int OPCODE_NEW_PLAYER = 313;
	/**
	 * Leaving and kicking codes: a player leaving, notice of a player who left, a kick, and notice
	 * of a kicked player.
	 */
	static final int OPCODE_LEAVE = 321;
	static final int OPCODE_PLAYER_LEFT = 322;
	static final int OPCODE_KICKED = 323;
	static final int OPCODE_PLAYER_KICKED = 324;
	static final int OPCODE_GAME_UPDATE = 341;
	
	NetworkGame game;
	NetworkPlayer host;
	/**
	 * Raw list of guest NetworkPlayers, host excluded, guarded by synchronizing on the list
	 * itself.
	 */
	ArrayList players;
	private boolean isHost;
	private ArrayList readyPlayers;
	private Sprite startButton;
	private Sprite wifiButton;
	private Sprite bluetoothButton;
	/**
	 * Guest slot views, created in createItems; addPlayer and removePlayer need it non-null.
	 */
	private ArrayList slots;
	private Sprite passwordButton;
	double nextRefresh;
	/**
	 * Time in SystemClock.elapsedRealtime milliseconds before which touches and back presses are
	 * ignored.
	 */
	long cooldownEnd;
	/**
	 * Set on start so that JoinRequestHandler answers further requests with "gS".
	 */
	boolean gameStarted;

	public LobbyScreen(App cx, PetState pet, AppView v, Widget p, NetworkGame game, NetworkPlayer host, ArrayList players){
		// Passes isHost false and a null readyPlayers; this works only because each
		// readyPlayers.contains call is guarded by isHost.
		this(cx, pet, v, p, game, host, players, false, null);
	}
	
	public LobbyScreen(App cx, PetState pet, AppView v, Widget p, NetworkGame game, NetworkPlayer host, ArrayList players, boolean isHost, ArrayList readyPlayers){
		super(cx, pet, v, p, false, game.displayName);
		this.game = game;
		this.host = host;
		this.players = players;
		this.isHost = isHost;
		this.readyPlayers = readyPlayers;
		// The hosting buttons exist only when the host is cached, so draw, layout and onTouch
		// check host.cached before using them.
		if (this.host.cached){
			paddingBottom = 70 * scale;
			startButton = new Sprite(Assets.loadBitmap("icons/multiplayer/start.png"));
			passwordButton = new Sprite(null);
			setPassword(game.password);
			wifiButton = new Sprite(null);
			updateWifiIcon();
			bluetoothButton = new Sprite(null);
			updateBluetoothIcon();
		}
		if (isHost){
			cooldownEnd = SystemClock.elapsedRealtime() + 1000L;
		}
	}
	
	/**
	 * A null password becomes "", and the icon follows it: "" loads password_off.png, any other
	 * text password_on.png.
	 */
	void setPassword(String p) {
		if (p == null) p = "";
		boolean no = p.equals("");
		passwordButton.setBitmap(Assets.loadBitmap("icons/multiplayer/password_o" + (no ? "ff" : "n") + ".png"));
		game.password = p;
	}

	/**
	 * Builds the join message with the game code, local player count and payload, returning
	 * without sending if building fails. The reply handler is registered before the request is
	 * sent, so an early reply still finds it.
	 */
	public static void sendJoinAccept(final Page peer, final NetworkGame game, final GameListCallback records, final StringListener response){
		JSONObject join;
		try {
			join = new JSONObject();
			join.put("gI", game.gameInfo.getCode());
			join.put("gV", game.getLocalPlayerCount());
			join.put("pD", game.buildPayload());
		} catch (Exception e) {
			return;
		}
		
		peer.connection.registerHandler(OPCODE_JOIN_RESPONSE, new JoinResponseHandler(response, game, records, join));
		peer.connection.send(OPCODE_JOIN, join.toString());
	}

	/**
	 * Removes any entry with the same slot first, so a rejoin replaces the old one; the player
	 * then fills the first empty slot view, or a new view is appended when none is free.
	 */
	@SuppressWarnings("unchecked")
	void addPlayer(NetworkPlayer peer){
		removePlayer(peer.slot);
		
		synchronized(players){
			players.add(peer);
		}
		synchronized(slots){
			PlayerSlotView slot = null;
			for (PlayerSlotView slot2 : ((ArrayList<PlayerSlotView>)this.slots)){
				if (slot2.player == null){
					slot = slot2;
					break;
				}
			}
			if (slot != null){
				slot.setPlayer(peer);
			} else {
				slot = new PlayerSlotView(this, peer, false, false, false);
				addItem(slot);
				this.slots.add(slot);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	void removePlayer(int i){
		// Matches are collected first and removed afterwards, because removing from the list while
		// iterating it with for-each would throw.
		synchronized(players){
			ArrayList removed = new ArrayList();
			for (Page peer : ((ArrayList<Page>)players)){
				if (peer.slot == i){
					removed.add(peer);
				}
			}
			for (Page peer : ((ArrayList<Page>)removed)){
				players.remove(peer);
			}
		}
		// Clears only the first slot view showing that slot, leaving the view in place for reuse
		// by addPlayer.
		synchronized(slots){
			for (PlayerSlotView slot : ((ArrayList<PlayerSlotView>)this.slots)){
				if (slot.player != null && slot.player.slot == i){
					slot.setPlayer((Page) null);
					break;
				}
			}
		}
	}
	
	void sendWelcome(final Page peer) {
		peer.connection.registerHandler(OPCODE_JOIN, new JoinRequestHandler(this));
	}
	
	/**
	 * Clearing handlers removes the join handler; the close callback and the leave message then
	 * both lead to PlayerLeaveListener.
	 */
	final void setupPeer(Page peer) {
		peer.connection.clearHandlers();
		peer.connection.onClosed = new PlayerLeaveListener(this);
		peer.connection.registerHandler(OPCODE_LEAVE, new ConnectionClosedHandler(this));
	}
	
	/**
	 * When the host is cached, every guest gets a leave message. Otherwise the close callback is
	 * cleared first, so this device's own departure does not trigger ConnectionLostHandler, and
	 * the connection closes after the leave message is written.
	 */
	@SuppressWarnings("unchecked")
	private void broadcastRoomClosed(){
		if (host.cached){
			synchronized(players){
				String message = new JSONObject().toString();
				for (Page peer : ((ArrayList<Page>)players)){
					peer.connection.send(OPCODE_LEAVE, message);
				}
			}
		} else {
			host.connection.onClosed = null;
			host.connection.send(OPCODE_LEAVE, new JSONObject().toString());
			host.connection.closeWhenIdle();
		}
	}

	/**
	 * The kick notice and the broadcast to the others sit in separate try blocks, so a failure in
	 * one does not skip the other or the removal.
	 */
	@SuppressWarnings("unchecked")
	public void disconnectPlayer(final Page peer){
		try {
			peer.connection.send(OPCODE_KICKED, new JSONObject().toString());
		} catch (Exception e){
		}
		
		try {
			synchronized(players){
				String message =  new JSONObject().put("pI", peer.slot).toString();
				for (Page peer2 : ((ArrayList<Page>)players)){
					if (peer == peer2) continue;
					peer2.connection.send(OPCODE_PLAYER_KICKED, message);
				}
			}
		} catch (Exception e){
			
		}
		
		removePlayer(peer.slot);
		// Closes once the kick notice is written.
		peer.connection.closeWhenIdle();
	}

	private void updateWifiIcon(){
		// Shown as on when an SSID is known or a hotspot is enabled.
		int on = app.inAppStore.getWifiSsid() != null || app.inAppStore.isHotspotEnabled() ? 1 : 0;
		wifiButton.setBitmap(Assets.loadBitmap("icons/multiplayer/wifi_o" + (on != 0 ? "n" : "ff") + ".png"));
	}
	
	private void updateBluetoothIcon(){
		// Three states: off when no receiver is registered or the adapter is disabled, hidden when
		// it is enabled but not discoverable, on otherwise.
		int on = app.isReceiverRegistered() && app.connectivityMonitor.isEnabled() ? 1 : 0;
		int hidden = app.isReceiverRegistered() && !app.connectivityMonitor.isDiscoverable() ? 1 : 0;
		bluetoothButton.setBitmap(Assets.loadBitmap("icons/multiplayer/bluetooth_" + (on != 0 ? (hidden != 0 ? "hidden" : "on") : "off") + ".png"));
	}

	/**
	 * The host slot comes first and is shown ready for the hosting player, or otherwise when its
	 * tertiary counter is positive. Then max(guests, maxPlayers-1) guest slots follow: with a
	 * maximum of 2 and no guests, one empty slot is shown.
	 */
	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		boolean hostReady = isHost || host.tertiary.get() > 0;
		boolean hostDeletable = isHost;
		boolean hostScoring = isHost && readyPlayers.contains(host);
		items.add(new PlayerSlotView(this, host, hostReady, hostDeletable, hostScoring));
		
		int origSlots = players.size();
		int maxSlots = Math.max(origSlots, game.getMaxPlayers() - 1);
		slots = new ArrayList(maxSlots);
		for (int i = 0; i < maxSlots; i++){
			NetworkPlayer guest = null;
			if (i < origSlots){
				guest = (NetworkPlayer) players.get(i);
			}
			boolean ready = guest != null && (isHost || guest.tertiary.get() > 0);
			boolean deletable = guest != null && isHost;
			boolean scoring = guest != null && isHost && readyPlayers.contains(guest);
			PlayerSlotView slot = new PlayerSlotView(this, guest, ready, deletable, scoring);
			slots.add(slot);
			items.add(slot);
		}
		return items;
	}
	
	@Override
	public void update(double dt) {
		super.update(dt);
		
		// Refreshes both icons once dt passes nextRefresh, then sets nextRefresh to dt plus 2.
		if (host.cached && dt > nextRefresh){
			nextRefresh = dt + 2;
			updateWifiIcon();
			updateBluetoothIcon();
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (host.cached){
			startButton.drawWithTransform(canvas);
			passwordButton.drawWithTransform(canvas);
			wifiButton.drawWithTransform(canvas);
			bluetoothButton.drawWithTransform(canvas);
		}
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		boolean handled = true;
		// Until the cooldown ends, every touch is swallowed: true is returned without reaching the
		// buttons or the list.
		if (SystemClock.elapsedRealtime() >= cooldownEnd){
			if (host.cached){
				if (passwordButton.tryTouch(x, y, false)){
					app.musicPlayer.play(Sounds.CLICK);
					app.showInputDialog(app.getString(R.string.create_game_password), null, false, game.password, true, new PasswordEntryHandler(this));
				} else if (wifiButton.tryTouch(x, y, false)){
					app.musicPlayer.play(Sounds.CLICK);
					String ssid = app.inAppStore.getWifiSsid();
					// Picks the connected, hotspot or disconnected text in that order of
					// preference; in the connected text "#" is replaced by the SSID.
					String query = ssid != null ? app.getString(R.string.wifi_connected).replace("#", ssid) + " " + app.getString(R.string.wifi_connected_waiting) :
						(app.inAppStore.isHotspotEnabled() ? app.getString(R.string.wifi_hotspot) + " " + app.getString(R.string.wifi_hotspot_waiting) : app.getString(R.string.wifi_disconnected) + " " + app.getString(R.string.wifi_disconnected_waiting));
					app.showInfoDialog(null, query);
				} else if (bluetoothButton.tryTouch(x, y, false)){
					app.musicPlayer.play(Sounds.CLICK);
					// Each Bluetooth state opens its own dialog with a different handler, and a
					// device without a registered receiver gets an info message.
					if (app.isReceiverRegistered()){
						if (app.connectivityMonitor.isEnabled()){
							String device = app.connectivityMonitor.getAdapterName();
							if (!app.connectivityMonitor.isDiscoverable()){
								String query = app.getString(R.string.bluetooth_connected_hidden).replace("#", device);
								app.showConfirmDialog(null, query, new ExitPromptHandler(this));
							} else {
								String query = app.getString(R.string.bluetooth_connected_waiting).replace("#", device);
								app.showConfirmDialog(null, query, new ReadyHandler(this));
							}
						} else {
							app.showConfirmDialog(null, app.getString(R.string.bluetooth_disconnected_waiting), new StartGameHandler(this));
						}
					} else {
						app.showInfoDialog(null, app.getString(R.string.no_bluetooth_support));
					}
				} else if (startButton.tryTouch(x, y, false)){
					app.musicPlayer.play(Sounds.CLICK);
					// The host counts as one player: with a minimum of 2 and no guests, 0+1 < 2
					// shows the message with "#" replaced by 2.
					if (players.size() + 1 < game.getMinPlayers()){
						app.showInfoDialog(null, app.getString(R.string.not_enough_players).replace("#", "" + game.getMinPlayers()));
					} else {
						// Set before startHosted so that join requests arriving from then on are
						// refused.
						gameStarted = true;
						((GameView)view).startHosted(game, host, players);
					}
				}
			}
			handled = super.onTouch(x, y);
		}
		return handled;
	}
	
	@Override
	protected void onBack(){
		// During the cooldown a back press does nothing.
		if (SystemClock.elapsedRealtime() >= cooldownEnd){
			broadcastRoomClosed();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void invalidate() {
		// Runs only while redraw is false. For the hosting player it first settles the result: a
		// win or lose sound chosen by readyPlayers, the secondary counter added to the combo and
		// the reward coins, and a win counted. This uses the host's result when the host is
		// cached, otherwise the first cached guest's. It then wires handlers for the role.
		if (!redraw){
			if (isHost){
				if (!host.cached){
					for (NetworkPlayer peer : (ArrayList<NetworkPlayer>)players){
						if (peer.cached){
							app.musicPlayer.play(readyPlayers.contains(peer) ? Sounds.WIN : Sounds.LOSE);
							int coins = peer.secondary.get();
							game.info.combo.add(coins);
							screen.coins.twitterRewards.add(coins);
							view.updateCoinLabel();
							if (readyPlayers.contains(peer)){
								game.info.wins.increment();
							}
							// Only the first cached guest's result is applied.
							break;
						}
					}
				} else {
					app.musicPlayer.play(readyPlayers.contains(host) ? Sounds.WIN : Sounds.LOSE);
					int coins = host.secondary.get();
					game.info.combo.add(coins);
					screen.coins.twitterRewards.add(coins);
					view.updateCoinLabel();
					if (readyPlayers.contains(host)){
						game.info.wins.increment();
					}
				}
				
				app.syncIfDue();
			}
			// The hosting side rewires every guest, answers discovery with NameRequestHandler and
			// listens for room updates; a joined player instead replaces all handlers on its host
			// connection with the lobby message handlers.
			if (host.cached){
				if (players != null){
					for (Object peer : players){
						setupPeer((Page) peer);
					}
				}
				app.inAppStore.startResponder(new NameRequestHandler(this));
				app.inAppStore.listen(game, new RoomUpdateHandler(this));
			} else {
				host.connection.clearHandlers();
				
				host.connection.registerHandler(OPCODE_NEW_PLAYER, new PlayerJoinedHandler(this));
				host.connection.registerHandler(OPCODE_PLAYER_LEFT, new TurnChangeHandler(this));
				host.connection.registerHandler(OPCODE_PLAYER_KICKED, new TurnChangeAckHandler(this));
				host.connection.registerHandler(OPCODE_GAME_UPDATE, new GameViewUpdateHandler(this));
				host.connection.onClosed = new ConnectionLostHandler(this);
				host.connection.registerHandler(OPCODE_LEAVE, new PlayerLeftHandler(this));
				host.connection.registerHandler(OPCODE_KICKED, new RemovedFromGameHandler(this));
			}
			super.invalidate();
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Leaving a hosting lobby stops answering searches and accepting new connections, over
		// the network and, if a receiver is registered, over Bluetooth.
		if (host.cached){
			app.inAppStore.stopResponder();
			app.inAppStore.stopTcpListener();
			if (app.isReceiverRegistered())
				app.connectivityMonitor.closeServer();
		}
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// Showing the screen runs broadcastRoomClosed, which sends leave messages on the hosting
		// side and otherwise leaves and closes the host connection.
		broadcastRoomClosed();
	}
	
	public boolean isHosted() {
		return host.cached;
	}
	
	@Override
	public void layout() {
		super.layout();
		if (host.cached){
			// The start button is placed first, in the bottom-right corner, because the other
			// three take its y; the password, wifi and bluetooth buttons then run left to right
			// from the left margin.
			startButton.setPositionImmediate(right - margin - startButton.bitmapWidth, bottom - 10 * scale - startButton.bitmapHeight);
			passwordButton.setPositionImmediate(left + margin, startButton.y);
			wifiButton.setPositionImmediate(passwordButton.x + passwordButton.bitmapWidth + margin, startButton.y);
			bluetoothButton.setPositionImmediate(wifiButton.x + wifiButton.bitmapWidth + margin, startButton.y);
		}
	}
}
