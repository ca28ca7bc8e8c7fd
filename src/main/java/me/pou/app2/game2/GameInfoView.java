/*
 * Modal box showing a game's title, its localized description and a close button, opened from the
 * help icon of GameResultView. The description is built in layout() because its wrap width depends
 * on the screen, so layout() must run before draw(). Tapping close plays a click and shows the
 * parent widget again.
 */
package me.pou.app2.game2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.game.GameInfo;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class GameInfoView extends Widget {

    private GameInfo game;
    private WrappedText descText;
    private TextLabel titleText;
    private Sprite closeButton;

    public GameInfoView(App app, PetState pet, AppView view, Widget parent, GameInfo game) {
        super(app, pet, view, parent, true);

        this.game = game;
        // The title is built once here because it does not depend on screen size, unlike the
        // description.
        titleText = new TextLabel(game.getDisplayName(), 35, Color.WHITE, 6, Color.BLACK, app.font, 300 * scale);
        titleText.setAlign(Paint.Align.CENTER);

        closeButton = new Sprite(Assets.loadBitmap("dialog/close.png"));
    }

    @Override
    public void update(double delta) {

    }

    @Override
    public void setBounds(float x1, float y1, float x2, float y2) {

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        titleText.draw(canvas);
        descText.draw(canvas);
        closeButton.drawWithTransform(canvas);
    }

    /**
     * Only a hit on the close button is consumed; any other tap returns false and is left
     * unhandled by this widget.
     */
    @Override
    public boolean onTouch(float touchX, float touchY) {
        if (closeButton.tryTouch(touchX, touchY, false)) {
            app.musicPlayer.play(Sounds.CLICK);
            view.showScene(parent);
            return true;
        }
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDrag(float touchX, float touchY) {

    }

    /**
     * The box spans the screen width minus offset on each side, and its height is the description
     * height plus two gaps plus 110 * scale for the title row. It is capped by the space under the
     * top bar and centered in that space, so with 800 available and 500 needed, top is the center
     * minus 250.
     */
    @Override
    public void layout() {
        left = offset;
        right = view.screenWidth - offset;
        float width = right - left;

        // The resource name is built from the game code with the same "game<code>_desc" pattern
        // GameResultView uses.
        descText = new WrappedText(app.resolveStringName("game" + game.getCode() + "_desc"), width - margin * 2, Layout.Alignment.ALIGN_CENTER, 35, Color.YELLOW, 6, Color.BLACK, app.font);
        float contentHeight = descText.getHeight() + gap * 2 + 60 * scale + (50 * scale);

        float availableHeight = view.screenHeight - view.topBarHeight - offset * 2;
        float boxHeight = Math.min(contentHeight, availableHeight);

        centerX = left + width / 2;
        centerY = view.topBarHeight + offset + availableHeight / 2;
        top = centerY - boxHeight / 2;
        bottom = centerY + boxHeight / 2;
        titleText.setPosition(centerX, top + 50 * scale);

        closeButton.setPositionImmediate(right - margin - closeButton.bitmapWidth, top + gap);

        descText.setPosition(left + margin, top + 60 * scale + gap);
    }
}
