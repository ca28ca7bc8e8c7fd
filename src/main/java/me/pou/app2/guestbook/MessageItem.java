/*
 * One guestbook row showing the sender's name, the message text built from its stage and receiver,
 * a divider line and, once AvatarLoader delivers it, the sender's avatar. Tapping another user's
 * message passes the sender to the listener if one was given, and otherwise opens that sender's
 * feed.
 */
package me.pou.app2.guestbook;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class MessageItem extends Item {
    private MessageRef ref;
    private PouInfoCallback listener;
    private TextLabel label;
    private WrappedText body;
    private Paint dividerPaint;
    /**
     * Stays null until AvatarLoader sets it, and remains null if the sender has no thumbnail name
     * or the bitmap is null; draw checks for this.
     */
    Sprite avatar;

    public MessageItem(ListPanel list, MessageRef ref, PouInfoCallback listener) {
        super(list, 440.0F, 100.0F);

        this.ref = ref;
        this.listener = listener;

        PouInfo sender = ref.sender;
        if (!sender.thumbName.equals("")) {
            list.app.userSession.postCommand(sender.thumbName, new AvatarLoader(this));
        }

        this.label = new TextLabel(sender.name, 28.0F, 0xFFFFFFFF, 6.0F, 0xFF000000, list.app.font);
        label.setPosition(110.0F * unit, 25.0F * unit);

        String text = MessageRef.buildMessage(ref.stage, ref.receiver, list.app);
        this.body = new WrappedText(text, 300.0F * unit, Layout.Alignment.ALIGN_NORMAL, 30, 0xFFFFFFFF, 4.0F, 0xFF000000, list.app.font);
        // The body starts 10 units below the label's y, in the same column.
        body.setPosition(label.x, label.y + 10.0F * unit);

        dividerPaint = new Paint();
        dividerPaint.setColor(0xFF333333);
    }

    @Override
    public void onTap(float gx, float gy) {
        // Taps on the current user's own messages do nothing.
        if (!ref.sender.current) {
            this.app.musicPlayer.play(Sounds.CLICK);
            if (listener != null) {
                listener.onPouInfo(ref.sender);
            } else {
                this.app.userSession.loadFeed(ref.sender.id);
            }
        }
    }

    @Override
    public void update(double dt) {
    }

    @Override
    public void draw(Canvas gfx) {
        if (avatar != null) {
            avatar.drawWithTransform(gfx);
        }

        label.draw(gfx);
        body.draw(gfx);

        // The divider runs along the bottom edge of the row.
        gfx.drawLine(0.0F, height, width, height, dividerPaint);
    }
}
