/*
 * Forwards the string passed to onResult() to the app's userSession.checkEmail(), with a null
 * ActionListener, through the RoomView it holds.
 */
package me.pou.app2.room;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

class RoomMessageListener implements StringResultListener
{
    final RoomView roomView;
    
    RoomMessageListener(final RoomView roomView) {
        this.roomView = roomView;
    }
    
    @Override
    public void onResult(final String s) {
        this.roomView.app.userSession.checkEmail(s, (ActionListener) null);
    }
}
