/*
 * Scrollable guestbook built from the first page of messages: an optional new-message row, one row
 * per message with a valid stage, and a load-more row while more pages remain. Later pages are
 * requested in updateVisibleRange and appended by GuestbookPageListener, which updates page and
 * loading on this screen.
 */
package me.pou.app2.guestbook;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.server.PouInfo;
import me.pou.app2.server.PouInfoCallback;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class GuestbookScreen extends ListPanel {
    private PouInfo user;
    private ArrayList messages;
    /**
     * Index of the next page to request; a value of 0 or less means no load-more row is shown.
     */
    int page;
    PouInfoCallback viewer;
    /**
     * True while a page request is outstanding, so repeated load-more taps send no second request
     * until GuestbookPageListener clears it.
     */
    boolean loading;

    public GuestbookScreen(App app, PetState screen, AppView view, Widget parent, PouInfo owner, ArrayList items, int nextPage, PouInfoCallback picker) {
        super(app, screen, view, parent, true, App.getLocalizedString(R.string.guestbook));
        user = owner;
        messages = items;
        page = nextPage;
        viewer = picker;
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        // The new-message row is offered only on another user's guestbook and only when no picker
        // is set.
        if (!user.current && viewer == null) {
            items.add(new NewMessageItem(this, user));
        }
        for (MessageRef msg : (ArrayList<MessageRef>) messages) {
            if (msg.isValid()) {
                items.add(new MessageItem(this, msg, viewer));
            }
        }
        if (page > 0) {
            items.add(new LoadMoreItem(this));
        }
        return items;
    }

    public void updateVisibleRange() {
        if (!loading) {
            loading = true;
            app.userSession.loadVisitorsPage(user, page, new GuestbookPageListener(this, this));
        }
    }
}
