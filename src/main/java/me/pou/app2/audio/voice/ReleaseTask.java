/*
 * Frees the recorder's playback track and Sonic instance after the recording loop ends, nulling
 * each field so later checks see it gone.
 */
package me.pou.app2.audio.voice;

import java.util.TimerTask;

class ReleaseTask extends TimerTask {
    final VoiceRecorder owner;

    ReleaseTask(VoiceRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clean up everything
        if (owner.track != null) {
            try {
                // Any pause error is swallowed so the release below still runs.
                owner.track.pause();
            } catch (Throwable e) {
                // ignore
            }
            owner.track.release();
            owner.track = null;
        }
        if (owner.sonic != null) {
            try {
                owner.sonic.a();
            } catch (Throwable e) {
                // ignore
            }
            owner.sonic = null;
        }
    }
}
