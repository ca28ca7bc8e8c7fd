/*
 * Wraps a caller's listener so that firing it first re-renders the owning theme's frames and then
 * runs the caller's listener.
 */
package me.pou.app2.game2;

import me.pou.app2.k.callback.ActionListener;

class ThemeCallback implements ActionListener {
    final BallTheme owner;

    private final ActionListener callback;

    ThemeCallback(BallTheme ballTheme, ActionListener actionListener) {
        owner = ballTheme;
        callback = actionListener;
    }

    @Override
    public void run() {
        owner.loadFrames();
        callback.run();
    }
}
