/*
 * Full-screen widget with a heading, a wrapped message and two pulsing icon buttons. Tapping the
 * lamp-icon button switches to room 5 and the potion-icon button switches to room 3. On a RoomView
 * this happens directly; otherwise it goes through an app state message. The potion path then
 * calls openRecovery, either at once or later through a RecoverAction.
 */
package me.pou.app2.game2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.potions.Potion;
import me.pou.app2.potions.PotionMenu;

public class TiredScreen extends Widget {
    private Sprite shopButton;
    private Sprite restButton;
    protected TextLabel tiredLabel;
    protected WrappedText tiredTextBlock;

    /**
     * The rest button shows the current lamp's icon and the shop button shows the icon of potion
     * item 4; update drives the pulsing of both.
     */
    public TiredScreen(App app, PetState petState, AppView view) {
        super(app, petState, view, null, true);
        this.tiredLabel = new TextLabel(app.getResources().getString(R.string.too_tired), 40.0F, -1, 8.0F, -65536, app.font);
        this.tiredLabel.setAlign(Paint.Align.CENTER);
        this.restButton = new Sprite(petState.lamps.currentLamp.loadIcon(app));
        this.restButton.setPulsing(Boolean.valueOf(true));
        this.restButton.enableFilter();
        Potion potion = (Potion)petState.potions.findItem(4);
        this.shopButton = new Sprite(potion.loadIcon(app));
        this.shopButton.setPulsing(Boolean.valueOf(true));
        this.shopButton.enableFilter();
    }

    // puts a stored energy potion on the shelf if there is one, otherwise opens the potion menu
    final void openRecovery() {
        // View id 4 is checked before 8; these two branches cast app.currentView to RoomView and
        // refresh its shelf info after selecting, while the last branch shows a PotionMenu
        // instead.
        if(this.screen.outsideRooms.findByViewId(4) != null) {
            this.screen.outsideRooms.selectByViewId(4);
            ((RoomView)this.app.currentView).refreshShelfInfo();
        } else if(this.screen.outsideRooms.findByViewId(8) != null) {
            this.screen.outsideRooms.selectByViewId(8);
            ((RoomView)this.app.currentView).refreshShelfInfo();
        } else {
            this.app.currentView.showScene(new PotionMenu(this.app, this.screen, this.app.currentView, null));
        }

    }

    @Override
    public void update(double deltaTime) {
        this.restButton.pulse(deltaTime);
        this.shopButton.pulse(deltaTime);
    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.tiredLabel.draw(canvas);
        this.tiredTextBlock.draw(canvas);
        this.restButton.drawWithTransform(canvas);
        this.shopButton.drawWithTransform(canvas);
    }

    @Override
    public boolean onTouch(float x, float y) {
        boolean handled = false;
        // The rest button is tested first, so a touch that hits both buttons counts for it; the
        // method returns true only if one of the buttons was hit.
        if(this.restButton.tryTouch(x, y, false)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            if(this.view instanceof RoomView) {
                ((RoomView)this.view).setRoom(5);
                this.view.clearScene();
            } else {
                // Outside a RoomView the room change is sent as state message 5 with no callback.
                this.app.sendStateCallbackMessage(5, this.screen, null);
            }

            handled = true;
        } else if(this.shopButton.tryTouch(x, y, false)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            if(this.view instanceof RoomView) {
                ((RoomView)this.view).setRoom(3);
                this.view.clearScene();
                // This is called after clearScene, so any PotionMenu it shows is set after the
                // clear.
                this.openRecovery();
            } else {
                // The RecoverAction makes openRecovery run as this message's callback rather than
                // right away.
                this.app.sendStateCallbackMessage(3, this.screen, new RecoverAction(this));
            }

            handled = true;
        }

        return handled;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void layout() {
        this.top = this.view.topBarHeight;
        this.bottom = this.view.screenHeight;
        this.left = 0.0F;
        this.right = this.view.screenWidth;
        float width = this.right - this.left;
        float height = this.bottom - this.top;
        this.centerX = width / 2.0F;
        this.tiredLabel.setPosition(this.centerX, this.top + 0.15F * height);
        // The message block is first created here, so layout must run before draw; it wraps to the
        // width minus both margins and sits 20*scale below the heading.
        this.tiredTextBlock = new WrappedText(this.app.getResources().getString(R.string.too_tired_text), width - this.margin * 2.0F, Layout.Alignment.ALIGN_CENTER, 35, -1, 5.0F, -16777216, this.app.font);
        this.tiredTextBlock.setPosition(this.margin, this.tiredLabel.y + this.scale * 20.0F);
        // The rest button's right edge sits 20*scale left of centre and the shop button starts
        // 20*scale right of it, both at 68% of the height below the top bar; e.g. top 100 and
        // screen 1000 give y 712 and, at scale 1, a 40-pixel gap.
        this.restButton.setPositionImmediate(this.centerX - this.scale * 20.0F - this.restButton.bitmapWidth, this.top + 0.68F * height);
        this.shopButton.setPositionImmediate(this.centerX + this.scale * 20.0F, this.restButton.y);
    }
}
