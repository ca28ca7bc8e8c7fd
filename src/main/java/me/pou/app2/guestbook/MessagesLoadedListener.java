package me.pou.app2.guestbook;

import java.util.ArrayList;

/** Called when a page of a user's guestbook messages has been loaded. */
public interface MessagesLoadedListener {
    /**
     * A nextPage of 0 or less means no page follows.
     */
    void onMessagesLoaded(ArrayList messages, int nextPage);
}
