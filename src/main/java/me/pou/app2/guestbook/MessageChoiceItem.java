/*
 * One selectable guestbook message, labelled with its built text. A tap sends the message id for
 * the recipient through loadPouDetails, and MessageChoiceCallback handles the result.
 */
package me.pou.app2.guestbook;

import me.pou.app2.audio.Sounds;
import me.pou.app2.server.PouInfo;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.TextBlock;

public class MessageChoiceItem extends TextBlock {
    int messageId;
    PouInfo recipient;

    public MessageChoiceItem(ListPanel list, int msgId, PouInfo friend) {
        super(list, 440, 100, MessageRef.buildMessage(msgId, friend, list.app), true);
        messageId = msgId;
        recipient = friend;
        // Each construction resets the shared flag, so building a fresh selection list lets one
        // choice be sent again.
        clicked = false;
    }

    // Shared by all choices, so only one message is sent per selection list.
    private static boolean clicked;

    @Override
    public void onTap(float gx, float gy) {
        if (!clicked) {
            clicked = true;
            this.app.musicPlayer.play(Sounds.CLICK);
            this.app.userSession.loadPouDetails(recipient, messageId, new MessageChoiceCallback(this));
        }
    }
}
