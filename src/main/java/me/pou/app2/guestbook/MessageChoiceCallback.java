/*
 * Runs after a message choice is sent. If the selection screen's parent is a guestbook, it inserts
 * a row for the new message from the current account and returns to that guestbook.
 */
package me.pou.app2.guestbook;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

class MessageChoiceCallback implements ActionListener {
    final MessageChoiceItem owner;

    MessageChoiceCallback(MessageChoiceItem choiceItem) {
        owner = choiceItem;
    }

    @Override
    public void run() {

        Widget screen = owner.list.parent;
        if (screen instanceof GuestbookScreen) {
            ListPanel list = (ListPanel) screen;
            MessageRef ref = new MessageRef(0, owner.messageId, owner.app.userSession.account, owner.recipient);
            MessageItem item = new MessageItem(list, ref, null);
            // Index 1 puts the new message just below the new-message row at index 0, the row
            // through which the selection screen is opened.
            list.insertItem(item, 1);
            owner.view.showScene(screen);
        }
    }
}
