package me.pou.app2.audio.voice;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task run every 50 ms during playback: it reports levels and stops playback if the recorder
 * stops or the audio never starts.
 */
class PlaybackMonitor extends TimerTask {
    final VoiceRecorder owner;
	private final Timer timer;
	private int peak;
	private int lastIndex;
	private int idleTicks;
	private int headPosition;

    PlaybackMonitor(VoiceRecorder owner, Timer timer) {
        this.owner = owner;
		this.timer = timer;
    }

    @Override
    public void run() {
        try {
            if (!owner.running) {
                owner.stopPlayback(timer);
            } else {
                headPosition = owner.track.getPlaybackHeadPosition();

                if (headPosition == 0) {
                    idleTicks++;
                    // Eleven ticks at head 0, about 550 ms, count as a failed start.
                    if (idleTicks > 10) {
                        // Waited too long for audio to start playback
                        owner.stopPlayback(timer);
                    }
                } else {
                    if (headPosition < owner.endPosition) {
                        peak = 0;

                        // Go through the chunk of sound buffer that
                        // was just played, and look for the loudest sample
                        // to measure volume
                        for (int d = lastIndex; d <= headPosition; d++) {
                            // d ≤ headPosition < endPosition ≤ bufferSize keeps the index inside
                            // samples. If the head has not moved, the loop is empty and the level
                            // comes out negative.
                            if (owner.samples[d] + 32767 > peak) {
                                peak = owner.samples[d] + 32767;
                            }
                        }

                        // Report this level to the listener
                        float level = (float) (peak - owner.baseLevel) / owner.peakLevel;
                        owner.listener.onLevel(level);

                        // Continue from the next sample on the following tick
                        lastIndex = headPosition + 1;
                    }
                }
            }
        } catch (Exception e) {
            // If playback fails, stop it and cancel this timer
            owner.stopPlayback(timer);
        }
    }
}
