/*
 * Halts and empties the track and calls sonic.b, then clears the flags so the recording loop
 * resumes listening.
 */
package me.pou.app2.audio.voice;

import java.util.TimerTask;

class ResetTask extends TimerTask {
    final VoiceRecorder owner;

    ResetTask(VoiceRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each step has its own try so one failure cannot skip the flag reset at the end.
        try {
        	owner.track.pause();
        } catch (Exception e) {
            // ignore
        }
        try {
            owner.track.stop();
        } catch (Exception e) {
            // ignore
        }
        try {
            owner.track.flush();
        } catch (Exception e) {
            // ignore
        }
        try {
            owner.sonic.b();
        } catch (Exception e) {
            // ignore
        }
        // The recording loop skips frames while playing is true, so clearing it restarts voice
        // detection.
        owner.playing = false;
        owner.speaking = false;
    }
}
