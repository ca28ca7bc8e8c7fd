/*
 * Ends a recording's playback when the track reaches the notification marker the recorder placed
 * at the recording's end.
 */
package me.pou.app2.audio.voice;

import android.media.AudioTrack;

import java.util.Timer;

class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final VoiceRecorder owner;
	private final Timer timer;

    PlaybackListener(VoiceRecorder owner, Timer timer) {
        this.owner = owner;
		this.timer = timer;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // Also cancels the monitor timer it was given.
        owner.stopPlayback(timer);
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
    }
}
