/*
 * Lists the messages that can be sent to one chosen user, each as a MessageChoiceItem aimed at
 * that user. MessageChoiceCallback reads this screen's parent to find the guestbook to return to
 * after sending.
 */
package me.pou.app2.guestbook;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.server.PouInfo;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class MessageSelectScreen extends ListPanel {
    private PouInfo selected;

    public MessageSelectScreen(App app, PetState screen, AppView view, Widget parent, PouInfo friend) {
        super(app, screen, view, parent, true, "Select Message");
        selected = friend;
    }

    @Override
    protected ArrayList createItems() {
        // Constructing the choices resets MessageChoiceItem's shared tap flag, so each new list
        // accepts one selection.
        ArrayList items = new ArrayList();

        // Every stage from 1 to 18 appears once, in display order rather than numeric order: 18
        // and 17 follow 5, then 6 to 16. This is the same range MessageRef.isValid accepts.
        items.add(new MessageChoiceItem(this, 1, selected));
        items.add(new MessageChoiceItem(this, 2, selected));
        items.add(new MessageChoiceItem(this, 3, selected));
        items.add(new MessageChoiceItem(this, 4, selected));
        items.add(new MessageChoiceItem(this, 5, selected));
        items.add(new MessageChoiceItem(this, 18, selected));
        items.add(new MessageChoiceItem(this, 17, selected));

        items.add(new MessageChoiceItem(this, 6, selected));
        items.add(new MessageChoiceItem(this, 7, selected));
        items.add(new MessageChoiceItem(this, 8, selected));
        items.add(new MessageChoiceItem(this, 9, selected));
        items.add(new MessageChoiceItem(this, 10, selected));
        items.add(new MessageChoiceItem(this, 11, selected));

        items.add(new MessageChoiceItem(this, 12, selected));
        items.add(new MessageChoiceItem(this, 13, selected));
        items.add(new MessageChoiceItem(this, 14, selected));
        items.add(new MessageChoiceItem(this, 15, selected));
        items.add(new MessageChoiceItem(this, 16, selected));

        return items;
    }
}
