/*
 * Runs a game screen on top of AppView. layout opens the game's start controller on the first
 * layout. update advances elapsedTime by a fixed 1/60 step and calls the subclass tick only while
 * no overlay scene is shown, and draw adds the score, coin and button overlay in the same state. A
 * single-player round starts through resume; multiplayer rounds start through startHosted, which
 * wires every player connection, or startJoined, which talks only to mainPlayer. The ready,
 * started, hosted and finished flags steer clearScene, which either resumes play and sends
 * end-of-round state or climbs back through the shown scenes.
 */
package me.pou.app2.game2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.util.OneShotTimer;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.game.multiplayer.lobby.LobbyScreen;
import me.pou.app2.game.GameInfo;
import me.pou.app2.game.GameState;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;
import me.pou.app2.pet3.PetState;
import me.pou.app2.photos.PhotoSaveDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract base class for game screens — handles the game loop, UI overlays,
 * camera snapshots, and the single-player and multiplayer lifecycle.
 */
public abstract class GameView extends AppView {
    /** True if this device hosts the multiplayer game. */
    protected boolean hosted;
    /** True while a multiplayer game is set up. */
    protected boolean started;
    /** True while the game round is active. */
    protected boolean ready;
    /**
     * Set by finishRound and cleared when a multiplayer round resets. While started, clearScene
     * sends state and resumes sound only once it is set.
     */
    protected boolean finished;
    protected NetworkGame config;
    /**
     * 0 on the host; on a joined device, the slot of its own cached entry in players.
     */
    public int localId;

    /**
     * On the host this entry stands for the host itself and receives its scores in submitResults.
     * On a joined device it is the one connection that gets handlers.
     */
    protected NetworkPlayer mainPlayer;
    /**
     * Only set on a joined device: the cached entry in players that represents this device.
     */
    protected NetworkPlayer localPlayer;

    protected ArrayList players;
    /**
     * The same list as players on the host. On a joined device it holds mainPlayer plus every
     * player except the cached local one. Broadcasts, findPlayer and round resets use it.
     */
    protected ArrayList activePlayers;

    public double elapsedTime;
    /**
     * Fixed step added to elapsedTime on each update, whatever delta the loop reports.
     */
    protected double frameDelta;

    private boolean hasCamera;
    protected GameInfo rules;

    protected IntCounter points;
    protected IntCounter bonusPoints;

    protected Sprite pauseButton;
    protected TextLabel scoreLabel;
    protected TextLabel statusText;

    protected Sprite coinIcon2;

    /**
     * Makes the first layout open the start controller once.
     */
    protected boolean needsInit;
    protected TextLabel recordText;
    protected GameState host;
    protected Sprite cameraButton;

    protected boolean showReadyText;
    private TextLabel readyText;

    public GameView(App app, PetState pet, GameState host) {
        super(app, pet);
        this.host = host;
        rules = host.getGameInfo();
        frameDelta = 1.0 / 60.0;

        pauseButton = new Sprite(Assets.loadBitmap("icons/pause.png"));
        // Only free-form games get the snapshot button.
        hasCamera = host.getGameInfo().isFreeForm();
        if (hasCamera) {
            cameraButton = new Sprite(Assets.loadBitmap("icons/camera.png"));
        }
        points = new IntCounter();
        bonusPoints = new IntCounter();
        scoreLabel = new TextLabel("", 33, 0xFFFFFFFF, 6, 0xFF000000, app.font, 225.0f * scale);
        statusText = new TextLabel("", 20, 0xFFFFFF00, 3, 0xFF000000, app.font);
        coinIcon2 = new Sprite(Assets.loadBitmap("coin/coin_tiny.png"));
        // Games with a song also show the ready text and, in onStop, shut down store and network
        // services.
        showReadyText = rules.hasSong();
        if (showReadyText) {
            readyText = new TextLabel(App.getLocalizedString(R.string.ready), 100, 0xFFFFFFFF, 30, 0xFF000000, app.font);
            readyText.setAlign(Paint.Align.CENTER);
        }
        needsInit = true;
        if (rules.hasPhysics()) {
            // Android orientation 0 is landscape; onStop requests 1 (portrait) again for these
            // games.
            app.setRequestedOrientation(0);
        }
    }

    private void sendSyncState() {
        // Joined devices route type 352 to RoomUpdateListener; the payload comes from the
        // subclass's buildSyncState.
        broadcast(352, buildSyncState(null).toString());
    }

    private void sendPlayerState() {
        JSONObject snapshot = buildSnapshot();
        // Sent to the host as type 351, which startHosted routes to SyncRequestListener.
        mainPlayer.connection.send(351, snapshot.toString());
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isHosted() {
        return hosted;
    }

    /**
     * Restarts the game with the same players as before.
     */
    public void restartGame() {
        // Reuses the stored config and player list, and always restarts as host because
        // startHosted sets hosted.
        startHosted(config, mainPlayer, players);
    }

    @Override
    protected void layout() {
        super.layout();
        scoreLabel.setPosition(15.0f * scale, 37.0f * scale);
        // The coin icon and status count hang below the score label, and the pause button mirrors
        // the score label's left margin at the right edge.
        coinIcon2.setPositionImmediate(scoreLabel.x, scoreLabel.y + 9.0f * scale);
        statusText.setPosition(coinIcon2.x + coinIcon2.bitmapWidth + 5.0f * scale, coinIcon2.y + 18.0f * scale);
        pauseButton.setPositionImmediate(screenWidth - scoreLabel.x - pauseButton.bitmapWidth, 10.0f * scale);
        if (hasCamera) {
            cameraButton.setPositionImmediate(pauseButton.x - 15.0f * scale - cameraButton.bitmapWidth, pauseButton.y);
        }
        if (showReadyText) {
            readyText.setPosition(centerX, centerY + 40.0f * scale);
        }
        if (needsInit) {
            showScene(rules.createController(app, state, this, host, null));
            needsInit = false;
        }
    }

    @Override
    public void update(double delta) {
        super.update(delta);
        // The round advances only while no overlay scene is open, so menus and dialogs pause it;
        // delta is ignored in favor of the fixed frameDelta.
        if (currentScene == null) {
            elapsedTime += frameDelta;
            tick(elapsedTime);
            state.idleTick();
        }
    }

    protected void onPlayerAdded(Page page) {

    }

    /**
     * Adds coins to this round and, outside multiplayer, to the totals.
     */
    protected void addBonus(int amount) {
        bonusPoints.add(amount);
        showScore(bonusPoints.get());
        // In multiplayer only the round's bonus counter grows; the host totals and the pet's coin
        // reward counter change only in single player.
        if (!started) {
            host.combo.add(amount);
            state.coins.twitterRewards.add(amount);
        }
    }

    protected void broadcast(int type, String content) {
        // On a joined device this reaches the host connection and the other remote players.
        Iterator i = activePlayers.iterator();
        while (i.hasNext()) {
            ((Page) i.next()).connection.send(type, content);
        }
    }

    protected void broadcastExcept(int type, String content, Page exclude) {
        Iterator i = activePlayers.iterator();
        while (i.hasNext()) {
            Page page = (Page) i.next();
            if (page != exclude) {
                page.connection.send(type, content);
            }
        }
    }

    /**
     * Registers the listener for this message type on every active connection; nothing is sent.
     */
    protected void broadcastEvent(int type, ResponseListener listener) {
        Iterator i = activePlayers.iterator();
        while (i.hasNext()) {
            ((Page) i.next()).connection.registerHandler(type, listener);
        }
    }

    @Override
    public void draw(Canvas canvas, float dt) {
        super.draw(canvas, dt);
        if (currentScene == null) {
            scoreLabel.draw(canvas);
            coinIcon2.drawWithTransform(canvas);
            statusText.draw(canvas);
            pauseButton.drawWithTransform(canvas);
            if (hasCamera) {
                cameraButton.drawWithTransform(canvas);
            }
            if (started && !finished) {
                readyText.draw(canvas);
            }
        }
    }

    /**
     * Initializes hosted multiplayer — sets up connection listeners and sends init state.
     */
    public final void startHosted(NetworkGame config, NetworkPlayer mainPlayer, ArrayList players) {
        // Player roles and lists must be stored before the loop below and before stopRenderThread,
        // which renders mainPlayer and each active player.
        started = true;
        hosted = true;
        localId = 0;
        this.mainPlayer = mainPlayer;
        this.players = players;
        activePlayers = players;
        this.config = config;
        OpponentLeftListener opponentLeftListener = new OpponentLeftListener(this, this);
        DisconnectListener disconnectListener = new DisconnectListener(this, opponentLeftListener);
        SyncRequestListener syncRequestListener = new SyncRequestListener(this);
        Iterator players2 = players.iterator();
        while (players2.hasNext()) {
            Page page = (Page) players2.next();
            // Existing handlers are cleared so only the listeners set here react during the game.
            page.connection.clearHandlers();
            page.connection.onClosed = opponentLeftListener;
            page.connection.registerHandler(321, disconnectListener);
            page.connection.registerHandler(351, syncRequestListener);
        }
        // Subclass preparation runs first, then the round reset; only then is the initial state
        // built and sent as type 341, which joined devices handle with GameStateListener.
        onPrepare();
        stopRenderThread();
        JSONObject initState = buildInitState();
        // A failed send is ignored and the round starts anyway.
        try {
            broadcast(341, initState.toString());
        } catch (Exception e) {
        }
        // ready must be true before clearScene; otherwise clearScene would walk back through the
        // scenes instead of closing the overlay and starting play.
        ready = true;
        clearScene();
        app.musicPlayer.play(Sounds.START);
        // Schedules a single HeartbeatTask with a delay of 2000.
        OneShotTimer.schedule(new HeartbeatTask(this), 2000);
    }

    /**
     * Initializes joined multiplayer — sets up connection listeners and applies initial state.
     */
    public final void startJoined(NetworkGame config, NetworkPlayer mainPlayer, ArrayList players, JSONObject initState) {
        started = true;
        hosted = false;
        this.mainPlayer = mainPlayer;
        this.players = players;
        this.config = config;
        activePlayers = new ArrayList();
        activePlayers.add(mainPlayer);
        // The cached entry is this device: it becomes localPlayer and is left out of
        // activePlayers. This must run before stopRenderThread, which renders localPlayer on a
        // joined device.
        Iterator players2 = players.iterator();
        while (players2.hasNext()) {
            NetworkPlayer player = (NetworkPlayer) players2.next();
            if (player.cached) {
                localPlayer = player;
                localId = player.slot;
            } else {
                activePlayers.add(player);
            }
        }
        // Only the host connection's handlers are replaced; its closing triggers
        // ConnectionLostListener.
        mainPlayer.connection.clearHandlers();
        mainPlayer.connection.onClosed = new ConnectionLostListener(this, this);
        mainPlayer.connection.registerHandler(321, new PlayerLeftListener(this, this));
        mainPlayer.connection.registerHandler(323, new RemovedFromGameListener(this, this));
        mainPlayer.connection.registerHandler(322, new PlayerDisconnectListener(this, this));
        mainPlayer.connection.registerHandler(342, new TimeoutListener(this));
        mainPlayer.connection.registerHandler(352, new RoomUpdateListener(this));
        mainPlayer.connection.registerHandler(341, new GameStateListener(this));
        mainPlayer.connection.registerHandler(391, new ScoreUpdateListener(this));
        onSetup();
        stopRenderThread();
        // The host's initial state is applied after the reset so the reset does not overwrite it.
        onJoinData(initState);
        ready = true;
        clearScene();
        app.soundPlayer.stop();
        app.musicPlayer.play(Sounds.START);
    }

    @Override
    public void showScene(Widget widget) {
        // Opening any scene pauses sound, shows the default top bar and, for timed games, stops
        // sensor input; clearScene undoes these.
        app.soundPlayer.pause();
        setShowingDefaultTopBar(true);
        if (rules.isTimed()) {
            app.unregisterSensor();
        }
        super.showScene(widget);
    }

    protected void onJoinData(JSONObject jsonObject) {
    }

    protected void endGame(boolean display, String str) {
        // display picks the win or lose sound and is passed on, with str and both scores, in the
        // GameSession for the result controller. Setting ready to false keeps later clearScene
        // calls from resuming play.
        app.musicPlayer.play(display ? Sounds.WIN : Sounds.LOSE);
        ready = false;
        showScene(rules.createController(app, state, this, host, new GameSession(display, str, points.get(), bonusPoints.get())));
    }

    protected JSONObject buildSyncState(JSONObject jsonObject) {
        return null;
    }

    protected void showScore(int score) {
        statusText.setText(score + "");
    }

    protected void onStateUpdate(JSONObject data) {

    }

    protected void applyServerState(JSONObject data) {
        // Reads the same format that submitResults writes: pS holds entries with slot pI and the
        // counts sc, cC and nW for primary, secondary and tertiary, and wI lists the winner slots.
        JSONArray statuses = data.optJSONArray("pS");
        int l;
        if (statuses != null) {
            l = statuses.length();
            for (int i = 0; i < l; i++) {
                JSONObject jsonPlayer = statuses.optJSONObject(i);
                int playerId = jsonPlayer.optInt("pI");
                // The local slot is not in activePlayers, so it is matched against localId
                // instead; unknown slots are skipped.
                if (playerId == localId) {
                    localPlayer.primary.set(jsonPlayer.optInt("sc"));
                    localPlayer.secondary.set(jsonPlayer.optInt("cC"));
                    localPlayer.tertiary.set(jsonPlayer.optInt("nW"));
                } else {
                    NetworkPlayer player = findPlayer(playerId);
                    if (player != null) {
                        player.primary.set(jsonPlayer.optInt("sc"));
                        player.secondary.set(jsonPlayer.optInt("cC"));
                        player.tertiary.set(jsonPlayer.optInt("nW"));
                    }
                }
            }
        }
        ArrayList winners = new ArrayList();
        JSONArray winnerIds = data.optJSONArray("wI");
        // Without wI the lobby opens with no winners.
        if (winnerIds != null) {
            l = winnerIds.length();
            for (int i = 0; i < l; i++) {
                int winnerId = winnerIds.optInt(i);
                if (winnerId == localId) {
                    winners.add(localPlayer);
                } else {
                    NetworkPlayer player = findPlayer(winnerId);
                    if (player != null) {
                        winners.add(player);
                    }
                }
            }
        }
        Widget controller = rules.createController(app, state, this, host, null);
        showScene(new LobbyScreen(app, state, this, controller, config, mainPlayer, players, true, winners));
        ready = false;
        app.soundPlayer.stop();
    }

    @Override
    public boolean handleTap(float x, float y) {
        boolean handled = false;
        if (!super.handleTap(x, y)) {
            if (currentScene == null) {
                if (hasCamera && cameraButton.tryTouch(x, y, false)) {
                    app.musicPlayer.play(Sounds.CAMERA);
                    // The buttons are hidden so they stay out of the snapshot, and they are
                    // restored below whatever happens.
                    pauseButton.setAlpha(0);
                    cameraButton.setAlpha(0);
                    onCameraStart();
                    // The game-name label is made once and reused on later snapshots.
                    if (recordText == null) {
                        recordText = new TextLabel(rules.getDisplayName(), 30, 0xFFFFFFFF, 6, 0xFF000000, app.font);
                        recordText.setAlign(Paint.Align.RIGHT);
                        recordText.setPosition(screenWidth - 15.0f * scale, 35.0f * scale);
                    }
                    updateMessage();
                    messageLabel.setTextSize(26);
                    messageLabel.setStrokeWidth(6);
                    messageLabel.setPosition(recordText.x, recordText.y + 30.0f * scale);
                    messageLabel.setAlign(Paint.Align.RIGHT);
                    try {
                        // The current frame is redrawn into a screen-sized RGB_565 bitmap, the
                        // name and message labels are painted over it, and the result opens in
                        // PhotoSaveDialog.
                        Bitmap bitmap = Bitmap.createBitmap((int) screenWidth, (int) screenHeight, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        draw(canvas, 0.0f);
                        recordText.draw(canvas);
                        messageLabel.draw(canvas);
                        showScene(new PhotoSaveDialog(app, state, this, bitmap));
                    } catch (OutOfMemoryError e) {
                        app.showToastMessage("Oups, not enough memory! Try again");
                    } catch (Exception e) {
                    }
                    pauseButton.setAlpha(255);
                    cameraButton.setAlpha(255);
                    onCameraStop();
                    handled = true;
                } else if (pauseButton.tryTouch(x, y, false)) {
                    app.musicPlayer.play(Sounds.CLICK);
                    showScene(new GameMenu(app, state, this));
                    handled = true;
                }
            }
        } else {
            handled = true;
        }
        return handled;
    }

    @Override
    public void clearScene() {
        // Three cases. With a round ready, it closes the overlay and resumes play, first sending
        // end-of-round state if a multiplayer round is finished. With no round but a scene open,
        // it goes back to the nearest LobbyScreen or the root scene. With nothing open, it sends
        // state callback message 4.
        if (ready) {
            if (started) {
                if (finished) {
                    // The host sends the sync state to everyone, and a joined device sends its
                    // snapshot to the host; in multiplayer, sound resumes only after that.
                    if (hosted) {
                        sendSyncState();
                    } else {
                        sendPlayerState();
                    }
                    app.soundPlayer.resume();
                }
            } else {
                app.soundPlayer.resume();
            }
            setShowingDefaultTopBar(false);
            if (rules.isTimed()) {
                app.registerSensor();
            }
            super.clearScene();
        } else if (currentScene != null) {
            Widget parent = currentScene;
            // E.g. a dialog opened from a lobby that was opened from the menu climbs to the lobby,
            // not to the menu.
            while (parent.parent != null && !(parent instanceof LobbyScreen)) {
                parent = parent.parent;
            }
            showScene(parent);
        } else {
            app.sendStateCallbackMessage(4, state, null);
        }
    }

    @Override
    public void resumeScene() {
        super.resumeScene();
        app.musicPlayer.play(Sounds.CLICK);
        // No scene means a game in play, so the menu opens. Result, menu or tired screens send
        // callback 4, nested scenes go to their parent, and other top-level scenes are replaced by
        // the menu.
        if (currentScene == null) {
            showScene(new GameMenu(app, state, this));
        } else if ((currentScene instanceof GameResultView) || (currentScene instanceof GameMenu) || (currentScene instanceof TiredScreen)) {
            app.sendStateCallbackMessage(4, state, null);
        } else if (currentScene.parent != null) {
            showScene(currentScene.parent);
        } else {
            showScene(new GameMenu(app, state, this));
        }
    }

    @Override
    public void onLayoutReady() {
        // Opens the menu if the screen becomes ready while playing.
        if (currentScene == null) {
            app.musicPlayer.play(Sounds.CLICK);
            showScene(new GameMenu(app, state, this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing mid-round opens the menu, which also stops tick through update.
        if (currentScene == null) {
            showScene(new GameMenu(app, state, this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the static theme callback so a later palette change does not reach this screen's
        // theme.
        Palettes.listener = null;
        if (rules.hasPhysics()) {
            app.setRequestedOrientation(1);
        }
        app.soundPlayer.stop();
        if (showReadyText) {
            app.inAppStore.stopAll();
            if (app.isReceiverRegistered()) {
                app.connectivityMonitor.stopAll();
            }
            if (ready) {
                // onClosed is cleared before closing so that closing does not run the
                // lost-connection or player-left listeners. Each peer first gets type 321, the
                // same type retry sends when leaving.
                if (mainPlayer != null && mainPlayer.connection != null) {
                    mainPlayer.connection.onClosed = null;
                    mainPlayer.connection.send(321, new JSONObject().toString());
                    mainPlayer.connection.close();
                }
                if (players != null) {
                    Iterator i = players.iterator();
                    while (i.hasNext()) {
                        NetworkPlayer player = (NetworkPlayer) i.next();
                        if (player.connection != null) {
                            player.connection.onClosed = null;
                            player.connection.send(321, new JSONObject().toString());
                            player.connection.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the round: time, sprites, both scores and the status text. In multiplayer it also
     * clears finished and re-renders the local entry and every active player.
     */
    protected void stopRenderThread() {
        elapsedTime = 0.0d;
        clearSprites();
        points.set(0);
        bonusPoints.set(0);
        statusText.setText("0");
        if (started) {
            finished = false;
            if (hosted) {
                mainPlayer.render();
            } else {
                localPlayer.render();
            }
            Iterator i = activePlayers.iterator();
            while (i.hasNext()) {
                ((Page) i.next()).render();
            }
        }
    }

    /**
     * Starts a single-player round.
     */
    public void resume() {
        started = false;
        // elapsedTime ends up as t minus a later reading, which is the negative of the seconds
        // spent resetting and starting music; e.g. 0.03 s there starts the clock at -0.03.
        double t = ((double) SystemClock.elapsedRealtime()) / 1000.0d;
        stopRenderThread();
        app.soundPlayer.play(rules.getMusicRes());
        elapsedTime = t - (((double) SystemClock.elapsedRealtime()) / 1000.0d);
        // ready is set before clearScene so the start controller closes and play begins; the play
        // counter grows once per single-player round.
        ready = true;
        clearScene();
        host.plays.increment();
    }

    /**
     * Leaves the current game and shows the game's start screen.
     */
    public void retry() {
        // Leaving multiplayer: the host tells every active player with type 321, and a joined
        // device tells the host and closes its connection.
        if (started) {
            if (hosted) {
                broadcast(321, new JSONObject().toString());
            } else {
                mainPlayer.connection.send(321, new JSONObject().toString());
                mainPlayer.connection.close();
            }
        }
        showScene(rules.createController(app, state, this, host, null));
        // Setting ready to false after the start controller opens keeps clearScene from resuming
        // the round.
        ready = false;
        app.soundPlayer.stop();
    }

    protected void onCameraStart() {
    }

    protected void onCameraStop() {
    }

    @Override
    public void setShowingDefaultTopBar(boolean showingDefaultTopBar) {
        super.setShowingDefaultTopBar(showingDefaultTopBar);
        if (showingDefaultTopBar) {
            updateCoinLabel();
        }
    }

    protected void onPrepare() {

    }

    protected JSONObject buildInitState() {
        return new JSONObject();
    }

    protected void onSetup() {

    }

    protected void finishRound() {
        // With finished set, the next clearScene call in multiplayer sends the end-of-round state.
        finished = true;
        app.musicPlayer.play(Sounds.GO);
        app.soundPlayer.play(rules.getMusicRes());
        host.maxPlays.increment();
    }

    protected abstract void tick(double d);

    public NetworkPlayer findPlayer(int slot) {
        // Searches only activePlayers, so on a joined device its own slot is not found; returns
        // null when no slot matches.
        Iterator i = activePlayers.iterator();
        while (i.hasNext()) {
            NetworkPlayer player = (NetworkPlayer) i.next();
            if (player.slot == slot) {
                return player;
            }
        }
        return null;
    }

    protected void onPlayerRemoved(Page page) {

    }

    protected JSONObject buildSnapshot() {
        return new JSONObject();
    }

    protected void submitResults() {
        try {
            // Host only: stores its own scores on mainPlayer and adds a win to each leader. It
            // then broadcasts every player's counts as type 391, which joined devices handle with
            // ScoreUpdateListener, and opens the lobby.
            mainPlayer.primary.set(points.get());
            mainPlayer.secondary.set(bonusPoints.get());
            ArrayList winners = findLeaders();
            JSONArray winnerSlots = new JSONArray();
            Iterator i = winners.iterator();
            while (i.hasNext()) {
                NetworkPlayer p = (NetworkPlayer) i.next();
                winnerSlots.put(p.slot);
                p.tertiary.increment();
            }
            JSONArray playersJson = new JSONArray();
            JSONObject playerJson = new JSONObject();
            // The host always reports as slot 0, matching localId 0 in startHosted.
            playerJson.put("pI", 0);
            playerJson.put("sc", mainPlayer.primary.get());
            playerJson.put("cC", mainPlayer.secondary.get());
            playerJson.put("nW", mainPlayer.tertiary.get());
            playersJson.put(playerJson);
            Iterator p = activePlayers.iterator();
            while (p.hasNext()) {
                NetworkPlayer player = (NetworkPlayer) p.next();
                playerJson = new JSONObject();
                playerJson.put("pI", player.slot);
                playerJson.put("sc", player.primary.get());
                playerJson.put("cC", player.secondary.get());
                playerJson.put("nW", player.tertiary.get());
                playersJson.put(playerJson);
            }
            JSONObject finalState = new JSONObject();
            finalState.put("pS", playersJson);

            finalState.put("wI", winnerSlots);
            broadcast(391, finalState.toString());

            Widget controller = rules.createController(app, state, this, host, null);
            showScene(new LobbyScreen(app, state, this, controller, config, mainPlayer, players, true, winners));
            ready = false;
            app.soundPlayer.stop();
        } catch (Exception e) {
        }
    }

    protected ArrayList findLeaders() {
        // Starts with the host and its points; ties join the list and a higher score replaces it.
        // E.g. a host with 10 and players with 12, 12 and 8 give the two players with 12.
        ArrayList winners = new ArrayList();
        winners.add(mainPlayer);
        int topScore = points.get();
        Iterator p = players.iterator();
        while (p.hasNext()) {
            NetworkPlayer player = (NetworkPlayer) p.next();
            int s = player.primary.get();
            if (s == topScore) {
                winners.add(player);
            } else if (s > topScore) {
                winners.clear();
                winners.add(player);
                topScore = s;
            }
        }
        return winners;
    }
}
