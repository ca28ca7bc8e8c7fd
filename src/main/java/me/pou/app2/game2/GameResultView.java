/*
 * Screen shown before a game starts or after it ends, chosen by whether the constructor gets a
 * GameSession. With a session it shows the result message, this round's score, a new-best label,
 * earned coins and a help icon after a loss, and records the score. Without one it shows the
 * game's name, description and stored best score. layout() places items at fractions of the box
 * height, shifted up when ads can show, and invalidate() grants rewards and picks the achievement
 * icon. onTouch() checks buttons in a fixed order, and account-dependent actions go through
 * postResult().
 */
package me.pou.app2.game2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.Achievement;
import me.pou.app2.achievement.AchievementListScreen;
import me.pou.app2.game.GameInfo;
import me.pou.app2.game.GameListScreen;
import me.pou.app2.game.GameState;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.game.multiplayer.lobby.MultiplayerRoomScreen;
import me.pou.app2.net.user.AccountListener;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;

public class GameResultView extends Widget {

    protected GameInfo rules;

    protected TextLabel gameOverText;
    protected TextLabel resultText;
    protected WrappedText descView;
    protected Sprite helpIcon;
    protected Sprite replayIcon;
    protected Sprite coinIcon;
    protected Sprite gamesIcon;
    protected Sprite homeIcon;
    protected Sprite pvpIcon;
    protected TextLabel scoreText;
    protected TextLabel newBestText;
    protected TextLabel coinText;
    protected TextLabel replayText;
    protected TextBox playAgainButton;
    protected TextBox shareButton;
    protected TextBox scoresButton;

    /**
     * In game-over mode this is the round's score; otherwise it is the stored high score. draw()
     * and onTouch() show and accept score widgets only when it is above zero.
     */
    protected int score;
    protected int coins;
    protected boolean scoreEnabled;
    protected GameState mode;
    /**
     * True only when built with a session; it picks the branch in draw(), layout(), the share text
     * and invalidate().
     */
    protected boolean gameOver;
    /**
     * Stays 0 without a session, so the check in onTouch() never blocks touches on the pre-game
     * screen.
     */
    private long startTime;

    public GameResultView(App app, PetState pet, AppView view, GameState mode, GameSession session) {
        super(app, pet, view, null, true);

        this.mode = mode;
        this.rules = mode.getGameInfo();
        this.scoreEnabled = rules.isRanked();

        if (session != null) {
            this.gameOver = true;
            gameOverText = new TextLabel(App.getLocalizedString(R.string.game_over), 40, Color.WHITE, 8, Color.BLACK, app.font, 300 * scale);
            gameOverText.setAlign(Paint.Align.CENTER);
            resultText = new TextLabel(session.message, 35, session.won ? 0xFF80FF80 : 0xFFFF8080, 6, Color.BLACK, app.font, 340 * scale);
            resultText.setAlign(Paint.Align.CENTER);
            if (!session.won) helpIcon = new Sprite(Assets.loadBitmap("icons/help.png"));

            score = session.score;
            // Score widgets and recording exist only for ranked games with a positive score, so a
            // zero score creates none of them and draw() and layout() skip them by the same test.
            if (scoreEnabled && score > 0) {
                int lastScore = mode.highScore.get();
                // The comparison is strict, so matching the old best is not a new high score.
                if (score > lastScore) {
                    mode.highScore.set(score);
                    mode.bestRecord.set(186);
                    pet.changed = true;
                }

                float scoreY = 230 * scale;
                scoreText = new TextLabel(App.getLocalizedString(R.string.score) + ": " + score, 35, Color.WHITE, 6, Color.BLACK, app.font, scoreY);
                scoreText.setAlign(Paint.Align.CENTER);
                shareButton = new TextBox(App.getLocalizedString(R.string.share), 20, Color.YELLOW, app.font);
                scoresButton = new TextBox(App.getLocalizedString(R.string.scores), 20, Color.YELLOW, app.font);
                // The new-best label needs an earlier positive best that was beaten. With a last
                // best of 0 and a score of 50, the best becomes 50 but no label is shown. With a
                // last best of 40 and a score of 50, the label appears.
                if (lastScore > 0 && score > lastScore) {
                    newBestText = new TextLabel(App.getLocalizedString(R.string.new_best_score), 30, 0xFF42FB2F, 5, Color.BLACK, app.font, scoreY);
                    newBestText.setAlign(Paint.Align.CENTER);
                }

                // Every positive ranked score is passed to inventory.record, not only new bests.
                app.userSession.inventory.record(this.mode, score);
            }

            coins = session.coins;
            // Coin widgets are created only for positive coins; draw() and layout() test gameOver
            // and coins > 0 before touching them.
            if (coins > 0) {
                coinText = new TextLabel("+" + coins, 30, Color.WHITE, 6, Color.BLACK, app.font);
                coinIcon = new Sprite(Assets.loadBitmap("coin/coin.png"));
            }

            // elapsedRealtime counts from boot and is unaffected by wall-clock changes.
            startTime = SystemClock.elapsedRealtime() + 1000; // touches are ignored for the first second
        }
        else {
            gameOverText = new TextLabel(rules.getDisplayName(), 40, Color.WHITE, 8, Color.BLACK, app.font, 300 * scale);
            gameOverText.setAlign(Paint.Align.CENTER);
            score = mode.highScore.get();

            if (scoreEnabled && score > 0) {
                float scoreY = 230 * scale;
                scoreText = new TextLabel(App.getLocalizedString(R.string.best_score) + ":", 35, Color.WHITE, 6, Color.BLACK, app.font, scoreY);
                scoreText.setAlign(Paint.Align.CENTER);
                // Here newBestText is reused to show the stored best number under the "best score"
                // label rather than a new-best message.
                newBestText = new TextLabel("" + score, 40, Color.WHITE, 6, Color.BLACK, app.font, scoreY);
                newBestText.setAlign(Paint.Align.CENTER);
                shareButton = new TextBox(App.getLocalizedString(R.string.share), 20, Color.YELLOW, app.font);
                scoresButton = new TextBox(App.getLocalizedString(R.string.scores), 20, Color.YELLOW, app.font);
            }
        }

        String playString;
        if (gameOver) {
            playString = App.getLocalizedString(R.string.play_again);
        }
        else {
            playString = App.getLocalizedString(R.string.play_caps);
        }
        // The width comes from getPlayAgainWidth(), which subclasses can override.
        playAgainButton = new TextBox(playString, 30, Color.GREEN, app.font, getPlayAgainWidth());

        // The achievement icon starts without a bitmap and with empty text; invalidate() fills
        // both in, and it exists only when the score label does.
        if (scoreText != null) {
            replayIcon = new Sprite(null);
            replayText = new TextLabel("", 20, Color.BLACK, 3, Color.WHITE, app.font);
            replayText.setAlign(Paint.Align.CENTER);
        }

        if (rules.hasSong()) {
            pvpIcon = new Sprite(Assets.loadBitmap("games/PvP.png"));
        }

        gamesIcon = new Sprite(Assets.loadBitmap("icons/games.png"));

        // Inside a room or outside view the home icon uses the close image, and onTouch() then
        // just clears the scene instead of sending the mood state.
        if (view instanceof RoomView || view instanceof OutsideView) {
            homeIcon = new Sprite(Assets.loadBitmap("dialog/close.png"));
        } else {
            homeIcon = new Sprite(Assets.loadBitmap("icons/home.png"));
        }
    }

    /**
     * Requires shareButton, scoresButton and scoreText to be non-null, which holds only when
     * scoreEnabled and score > 0, the only case in which layout() calls it. Share sits four gaps
     * above the score line at the right margin, scores sits one gap below share, and the
     * achievement icon sits at the left margin level with share.
     */
    private void layoutButtons() {
        shareButton.setPosition(right - margin - shareButton.width, scoreText.y - 4 * gap);
        scoresButton.setPosition(right - margin - scoresButton.width, shareButton.getTop() + shareButton.height + gap);
        if (replayIcon != null) {
            replayIcon.setPositionImmediate(margin, shareButton.getTop());
            // The percentage label is placed only once invalidate() has given it text.
            if (!replayText.text.equals("")) {
                replayText.setPosition(replayIcon.getCenterX(), replayIcon.y + replayIcon.bitmapHeight * 0.6f);
            }
        }
    }

    @Override
    public void update(double delta) {

    }

    @Override
    public void setBounds(float x1, float y1, float x2, float y2) {

    }

    /**
     * Items drawn later cover earlier ones. In pre-game mode descView comes from layout(), so
     * layout() must have run first.
     */
    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);

        gamesIcon.drawWithTransform(canvas);
        homeIcon.drawWithTransform(canvas);
        if (helpIcon != null) helpIcon.drawWithTransform(canvas);
        gameOverText.draw(canvas);
        if (gameOver) {
            resultText.draw(canvas);
        }
        else {
            descView.draw(canvas);
        }
        if (score > 0) {
            if (scoreEnabled) {
                scoreText.draw(canvas);
                if (newBestText != null) newBestText.draw(canvas);
                shareButton.draw(canvas);
                scoresButton.draw(canvas);
            }
            if (replayIcon != null) {
                replayIcon.drawWithTransform(canvas);
                replayText.draw(canvas);
            }
        }
        if (gameOver && coins > 0) {
            coinIcon.drawWithTransform(canvas);
            coinText.draw(canvas);
        }
        playAgainButton.draw(canvas);
        if (pvpIcon != null) pvpIcon.drawWithTransform(canvas);
    }

    @Override
    public boolean onTouch(float touchX, float touchY) {

        // Returning true reports the touch as handled, so for the first second after game over no
        // button below reacts.
        if (SystemClock.elapsedRealtime() < startTime) return true;

        // Checks run in order and the first hit wins, so play takes precedence over any icon
        // overlapping it.
        if (playAgainButton.contains(touchX, touchY)) {
            app.musicPlayer.play(Sounds.CLICK);
            // Playing needs energy above 30.0; otherwise the tired screen is shown and the game
            // does not start.
            if (screen.energy > 30.0) {
                // Two-player games fetch the account, then the match history, then open the game
                // list. Standard games cast view to GameView to resume, so they must be shown
                // inside a GameView.
                if (rules.isTwoPlayer()) {
                    postResult(new ChallengeResultListener(this, this));
                }
                else if (rules.isStandard()) {
                    ((GameView) view).resume();
                }
                else {
                    view.clearScene();
                }
            }
            else {
                view.showScene(new TiredScreen(app, screen, view));
            }
            return true;
        }
        else if (pvpIcon != null && pvpIcon.tryTouch(touchX, touchY, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(new MultiplayerRoomScreen(app, screen, view, this, rules.createHelper(app, screen, mode)));
            return true;
        }
        else if (score > 0 && scoreEnabled && shareButton.contains(touchX, touchY)) {
            // In game-over mode the shared text quotes this round's score; otherwise it re-reads
            // the stored high score.
            app.musicPlayer.play(Sounds.CLICK);
            if (gameOver) {
                app.shareText(score + " points!", "I just played and scored " + score + " points in the " + rules.getDisplayName() + " game in #Pou! Beat that!");
            }
            else {
                app.shareText("My highscore is " + score + " in Pou!", "Can you beat my high score of " + mode.highScore.get() + " in the " + rules.getDisplayName() + " game in #Pou?");
            }
            return true;
        }
        else if (score > 0 && scoreEnabled && scoresButton.contains(touchX, touchY)) {
            // Leads through ScoresResultListener and ScoresConfirmListener to BestScoresView once
            // the account is loaded.
            app.musicPlayer.play(Sounds.CLICK);
            postResult(new ScoresResultListener(this, this));
            return true;
        }
        else if (replayIcon != null && replayIcon.tryTouch(touchX, touchY, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(new AchievementListScreen(app, screen, view, this, rules.getOrder()));
            return true;
        }
        else if (helpIcon != null && helpIcon.tryTouch(touchX, touchY, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(new GameInfoView(app, screen, view, this, rules));
            return true;
        }
        else if (gamesIcon.tryTouch(touchX, touchY, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(new GameListScreen(app, screen, view, this));
            return true;
        }
        else if (homeIcon.tryTouch(touchX, touchY, false)) {
            // Outside room and outside views, the home icon sends the pet's mood state through the
            // app instead of clearing the scene.
            app.musicPlayer.play(Sounds.CLICK);
            if (view instanceof RoomView || view instanceof OutsideView) {
                view.clearScene();
            } else {
                app.sendStateCallbackMessage(screen.getMoodState(), screen, null);
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The given listener runs only after userSession has an account, wrapped in a
     * ForwardingResultListener.
     */
    private void postResult(AccountListener listener) {
        app.userSession.withAccount(new ForwardingResultListener(this, listener));
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDrag(float touchX, float touchY) {

    }

    /**
     * Fixed at 400 * scale here; subclasses may return another width for the play button.
     */
    protected float getPlayAgainWidth() {
        return 400 * scale;
    }

    /**
     * While redraw is false, the game-over rewards run: achievements of this game's type are
     * unlocked, coins are added as experience and a sync is requested if due. Then the achievement
     * icon is chosen.
     */
    @Override
    public void invalidate() {
        if (!redraw) {
            if (gameOver) {
                screen.achievements.unlockByType(rules.getOrder(), view);
                screen.addExperience(coins, view);
                app.syncIfDue();
            }
            if (replayIcon != null) {
                ArrayList<Achievement> achievements = screen.achievements.getByType(rules.getOrder());
                Achievement achievement = null;
                // The first locked achievement in list order is picked. If all are unlocked the
                // last is shown, and an empty list leaves the icon without a bitmap.
                if (achievements.size() > 0) {
                    for (Achievement a : achievements) {
                        if (!a.unlocked) {
                            achievement = a;
                            break;
                        }
                    }
                    // if all achievements are unlocked, show the last one
                    if (achievement == null) achievement = achievements.get(achievements.size() - 1);
                }
                if (achievement != null) {
                    replayIcon.setBitmap(achievement.getIcon());
                    if (!achievement.unlocked) {
                        // A locked achievement is dimmed and labelled with its truncated progress;
                        // a progress of 0.437 gives (int) 43.7 = 43, shown as "43%".
                        replayIcon.setAlpha(50);
                        replayText.setText((int) (achievement.getProgress(screen) * 100) + "%");
                        replayText.setPosition(replayIcon.getCenterX(), replayIcon.y + replayIcon.bitmapHeight * 0.6f);
                    }

                }
            }
        }
        // When ads can show, a refresh is posted before the widget itself invalidates.
        if (app.canShowAd()) {
            app.postRefresh();
        }
        super.invalidate();
    }

    /**
     * Posts a refresh of the views before the base dispose runs.
     */
    @Override
    public void dispose() {
        app.postRefreshViews();
        super.dispose();
    }

    /**
     * Bounds are read after super.layout(), and every vertical position is top plus a fraction of
     * height. useFullSize (ads shown) moves items up; for example, with top 100 and height 1000
     * the game-over score sits at 550 with ads and 580 without.
     */
    @Override
    public void layout() {
        super.layout();

        float width = right - left;
        float height = bottom - top;

        boolean useFullSize = app.canShowAd();

        gameOverText.setPosition(centerX, top + 5.5f * gap);
        if (gameOver) {
            resultText.setPosition(centerX, gameOverText.y + 6 * gap);
            if (scoreEnabled && score > 0) {
                scoreText.setPosition(centerX, top + (useFullSize ? 0.45f : 0.48f) * height);
                if (newBestText != null) newBestText.setPosition(centerX, scoreText.y + 35 * scale);
                layoutButtons();
            }
            if (coins > 0) {
                // The coin icon ends 10 * scale left of center and its count is drawn at center.
                // The extra 0.03 of height leaves room for the new-best line under the score.
                float iconX = centerX - coinIcon.bitmapWidth - 10 * scale;
                float topFrac = newBestText == null ? 0.58f : 0.61f;
                if (useFullSize) topFrac = newBestText == null ? 0.54f : 0.57f;
                float coinY = top + topFrac * height;
                coinIcon.setPositionImmediate(iconX, coinY);
                coinText.setPosition(centerX, coinIcon.y + coinIcon.bitmapHeight - 5 * scale);
            }
        }
        else {
            // The description is rebuilt on each layout with the current width, and its last
            // argument is 0.2 or 0.3 of the height depending on useFullSize.
            descView = new WrappedText(app.resolveStringName("game" + mode.getGameInfo().getCode() + "_desc"), width - margin * 2, Layout.Alignment.ALIGN_CENTER, 35, 0xFFFFD634, 6, Color.BLACK, app.font, (useFullSize ? 0.2f : 0.3f) * height);
            descView.setPosition(margin, gameOverText.y + gap * 2);
            if (scoreEnabled && score > 0) {
                scoreText.setPosition(centerX, top + (useFullSize ? 0.5f : 0.58f) * height);
                // Safe without a null check because the pre-game branch of the constructor creates
                // newBestText whenever scoreEnabled and score > 0.
                newBestText.setPosition(centerX, scoreText.y + 50 * scale);
                layoutButtons();
            }
        }
        // The play button is centered horizontally at 0.7 of the height with ads or 0.8 without.
        playAgainButton.setPosition(centerX - playAgainButton.width / 2, (useFullSize ? 0.7f : 0.8f) * height + top);
        if (pvpIcon != null) pvpIcon.setPositionImmediate(width - 15 * scale - pvpIcon.bitmapWidth, playAgainButton.getCenterY() - pvpIcon.halfHeight);
        // Home sits at top right, games at top left on the same line, and help directly below
        // home.
        homeIcon.setPositionImmediate(right - margin - homeIcon.bitmapWidth, top + gap);
        gamesIcon.setPositionImmediate(margin, homeIcon.y);
        if (helpIcon != null) helpIcon.setPositionImmediate(right - margin - helpIcon.bitmapWidth, homeIcon.y + homeIcon.bitmapHeight + gap);

    }
}
