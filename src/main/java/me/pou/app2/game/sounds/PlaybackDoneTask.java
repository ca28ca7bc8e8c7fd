/*
 * Timer callback, scheduled after a newly added sequence step flashes, that turns every button's
 * gaze back to the point (0, 0).
 */
package me.pou.app2.game.sounds;

import java.util.TimerTask;

import me.pou.app2.layout.Pet;

class PlaybackDoneTask extends TimerTask {
    final SoundsGameView game;

    PlaybackDoneTask(SoundsGameView game) {
        this.game = game;
    }

    @Override
    public void run() {
        for (int i = 0; i < 4; i++) {
            Pet button;
            button = game.buttons[i];
            button.lookAt(0, 0);
        }
    }
}
