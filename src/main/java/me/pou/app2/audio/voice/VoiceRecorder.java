package me.pou.app2.audio.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.util.Timer;

import me.pou.app2.App;
import me.pou.app2.util.OneShotTimer;

import org.vinuxproject.sonic.Sonic;

/**
 * Thread that records speech from the microphone and plays it back, either through Sonic or, if
 * Sonic fails, at 1.7 times the sample rate.
 */
public class VoiceRecorder extends Thread {
    private static final String logTag = VoiceRecorder.class.getSimpleName();
    short[] samples;
    int sampleCount;
    private int bufferSize;
    public volatile boolean running;
    AudioTrack track;
    Sonic sonic;
    boolean speaking, playing;
    VoiceCallback listener;
    private int recordSeconds;
    int baseLevel;
    int peakLevel;
    byte[] pcmBytes;
    volatile int fedSamples;
    int endPosition;
    private long lastLoudTime;
    private int silenceTimeoutMs;
    private int sampleRate;
    private int lookbackSamples;
    private SonicFeeder feeder;
    private boolean sonicFailed;

    /**
     * This is static, so a new recorder starts from the floor the previous one adapted to.
     */
    private static int noiseFloor;

    public VoiceRecorder(VoiceCallback listener) {
        this.listener = listener;
        running = true;

        // At 32767 only a sample of -32768 exceeds the floor, until the first frame lowers it.
        if (noiseFloor == 0) {
        	noiseFloor = 32767;
        }

        // Initialize the recording and playback settings
        recordSeconds = 10;
        sampleRate = 44100;
        // 441000 samples, which is 10 s of mono audio at 44100 Hz; a take ends when the buffer is
        // full.
        bufferSize = sampleRate * recordSeconds;
        samples = new short[bufferSize];
        silenceTimeoutMs = 500;
        // 17640 samples are used for the base-level RMS when a take ends in silence.
        lookbackSamples = (int) (sampleRate * 0.4f);  // 0.4 sec lookback
        int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        if (App.sdkVersion > 4) {
        	channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        }
        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is ten times the minimum, counted in bytes.
        track = new android.media.AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minSize * 10, AudioTrack.MODE_STREAM);
        track.setStereoVolume(2, 2);

        if (!sonicFailed) {
        	try {
                sonic = new Sonic(sampleRate, 1);
                sonic.a(2);
        	} catch (Throwable e) {
        		sonicFailed = true;
        	}
        }
    }

    private void playRecording() {
        // Speaking has ended and the sample has been recorded
        speaking = false;
        playing = true;

        // Get the peak volume level in the recording, used to scale the reported levels
        peakLevel = Short.MIN_VALUE;
        for (int i = 0; i < sampleCount; i++) {
            if (samples[i] > peakLevel) {
                peakLevel = samples[i];
            }
        }
        // Scale the measured peak and shift it into the 0..65534 range
        peakLevel = (int)(peakLevel * 0.6f) + 32767;

        if (sampleCount == bufferSize) {
            // Buffer is full, so start the base level at the lowest sample
            baseLevel = Short.MAX_VALUE;
            for (int i = 0; i < sampleCount; i++) {
                if (samples[i] < baseLevel) {
                    baseLevel = samples[i];
                }
            }
            baseLevel += 32767;

            // Raise the base level 40% of the way toward the peak
            baseLevel += (int)((peakLevel - baseLevel) * 0.4f);
        } else {
            // Buffer is not full, so the recording ended in silence.
            // Use the RMS level of the last part of the sample as its base
            double volume = 0;
            // count is never 0, because every caller records at least one sample first.
            int start = Math.max(0, sampleCount - lookbackSamples);
            int count = sampleCount - start;
            for (int i = start; i < sampleCount; i++) {
                // Samples are shifted by 32767, so near-silent input gives an RMS close to 32767.
                int sample = samples[i] + 32767;
                volume += sample * sample;
            }
            baseLevel = (int)Math.sqrt(volume / count);
        }

        // Start timer to control and monitor playback
        Timer timer = new Timer();
        // Ticks every 50 ms to report levels, and gives up if playback never starts.
        PlaybackMonitor task = new PlaybackMonitor(this, timer);

        if (sonicFailed) {
            // Without Sonic, play the audio at an increased sample rate
            track.setPlaybackRate((int) (sampleRate * 1.7f));
        }

        // Stop playback once the end marker is reached
    	track.setNotificationMarkerPosition(endPosition);
    	// Marker positions count frames, and frames equal samples here because the track is mono.
    	track.setPlaybackPositionUpdateListener(new PlaybackListener(this, timer));

        // Start playing the recording
        try {
            track.play();
        } catch (Exception e) {
            // A failed start resets at once, so listening resumes after the usual 300 ms.
            stopPlayback(timer);
            return;
        }

        if (sonicFailed) {
            // Play the raw samples
            listener.onPlaybackStart();

            // Both callbacks fire before any audio is written; onReset from stopPlayback marks the
            // real end.
            listener.onPlaybackEnd();
            timer.schedule(task, 0, 50);

            track.write(samples, 0, endPosition);
        } else {
	        // Wait until the feeder thread has passed all samples to Sonic
	        while (fedSamples < sampleCount) {
	            // do nothing
	        }
	
	        // The feeder polls every 100 ms, so the wait above can delay playback by about that
	        // much.
	        timer.schedule(task, 0, 50);
	
	        listener.onPlaybackStart();
	
	        listener.onPlaybackEnd();
	        sonic.b(pcmBytes, endPosition * 2);
	
	        // Each 16-bit sample takes two bytes.
	        track.write(pcmBytes, 0, endPosition * 2);
        }
    }

    /**
     * Called from the monitor, the marker listener or a failed play. playing stays true until
     * ResetTask runs, so the run loop keeps skipping frames.
     */
    final void stopPlayback(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }

        listener.onReset();

        // Both counters restart at 0, so the next take and the feeder begin at index 0.
        sampleCount = 0;
        fedSamples = 0;

        try {
            track.pause();
        } catch (Exception e) {
            // ignore
        }
        try {
            track.stop();
        } catch (Exception e) {
            // ignore
        }

        // Resume listening after a 300ms gap
        OneShotTimer.schedule(new ResetTask(this), 300);
    }

    @Override
    public void run() {
        AudioRecord record = null;
        try {
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            // SDK 4 and older use the old mono constant.
            if (App.sdkVersion <= 4) {
            	channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            }
            int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(
            	MediaRecorder.AudioSource.MIC,
                sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT,
                minSize * 10
            );

            // Start recording audio
            record.startRecording();

            if (!sonicFailed) {
                // Two bytes per sample; this must exist before the feeder starts, because the
                // feeder sizes its own buffer from it.
                pcmBytes = new byte[bufferSize * 2];

	            // This thread feeds recorded samples to Sonic
	            feeder = new SonicFeeder(this);
	            try {
	                feeder.start();
	            } catch (Throwable e) {
	            	// If the feeder cannot start, playback uses the raised-rate path.
	            	sonicFailed = true;
	            }
            }

            // Read the microphone in half-second frames
            int frameBufferSize = (int)(sampleRate * 0.5f);
            // 22050 samples per read.
            short[] frameBuffer = new short[frameBufferSize];

            while (running) {
                // Read sample data from microphone
                int read = record.read(frameBuffer, 0, frameBufferSize);

                if (playing) {
                    // Currently playing recording, do not monitor
                    try {
                        // Frames read while playing are discarded; ResetTask clears playing.
                        sleep(100);
                    } catch (Exception e) {
                        // ignore
                    }
                    continue;
                }

                // Not currently playing, so check for activity:
                double ambient = 0;
                int ambientCount = 0;

                // A negative read result scans no samples and leaves the noise floor unchanged.
                for (int i = 0; i < read; i++) {
                    short sample = frameBuffer[i];

                    // Exact zeros are left out of the mean used for the noise floor.
                    if (sample != 0) {
                        ambient += sample;
                        ambientCount++;
                    }

                    if (Math.abs(sample) > noiseFloor) {
                        // Found a sample that's louder than noise floor, therefore
                        // someone is speaking

                        if (!speaking) {
                            // A sample is just starting, so prepare a new sample recording
                        	if (App.isNotBlocked() && listener.canStart()) {
                        		// A refused start skips only this sample, so each later loud
                        		// sample asks again.
                        		speaking = true;
                        	} else {
                        		continue;
                        	}

                            // Put last frame of audio (pre-sound) into the recording
                            for (int c = 0; c < i; c++) {
                                // Keeps the part of this frame before sample i, at most 22050
                                // samples; sampleCount is 0 after a reset, so they fit.
                                samples[sampleCount++] = frameBuffer[c];
                            }
                        }

                        // Still speaking, so continue recording, until we either reach
                        // end of buffer, or (500ms) silence again
                        if (sampleCount >= bufferSize) {
                            // No room left for recording!
                            endPosition = sampleCount;
                            // break drops the rest of the frame; the noise-floor update below
                            // still runs.
                            playRecording();
                            break;
                        } else {
                            // Copy sample to our buffer
                            samples[sampleCount++] = frameBuffer[i];
                            // Set the last time we heard someone making a loud noise
                            lastLoudTime = SystemClock.elapsedRealtime();
                        }
                    } else {
                        // Sample is quiet: the end of the audio or a pause
                        if (speaking) {
                            // We are in the middle of recording a sample
                            if (sampleCount >= bufferSize) {
                                // No room left in buffer, so end recording and play
                                endPosition = sampleCount;
                                playRecording();
                                break;
                            } else {
                                // Still room in buffer
                                samples[sampleCount++] = frameBuffer[i];
    
                                // Has it been more than 500ms since last loud noise?
                                if (SystemClock.elapsedRealtime() - lastLoudTime > silenceTimeoutMs) {
                                    // Silence long enough, so end recording and start playback
                                    endPosition = sampleCount;
                                    // The gap is wall-clock time since the last loud sample, not a
                                    // sample count; because a whole frame is scanned at once, the
                                    // gap usually shows on a later read.
                                    playRecording();
                                    break;
                                }
                            }
                        }
                    }
                }

                // Update the noise floor
                if (ambientCount > 1) {
                	// Move the noise floor 75% of the way toward 1500 above
                	// the mean sample level of this frame
                	ambient /= ambientCount;
                	double offset = Math.abs(ambient);
                	offset = 1500 + offset;
                	offset -= noiseFloor;
                	offset *= 0.75;
                	// With a mean of 200 and a floor of 32767: 0.75 × (1700 − 32767) ≈ −23300,
                	// giving a floor of 9467; the next such frame gives 3642, and the floor
                	// settles toward 1700.
                	noiseFloor += (int) offset;
                }
            }
        } catch (Throwable e) {
            Log.e(logTag, "Error reading voice audio", e);
        } finally {
            // This also ends the feeder loop and makes the monitor stop playback.
            running = false;
            if (record != null) {
                try {
                    record.stop();
                } catch (Throwable e) {
                	// ignore
                }
                record.release();
            }
            // The 1 s delay is longer than ResetTask's 300 ms, so a pending reset uses the track
            // before it is released.
            OneShotTimer.schedule(new ReleaseTask(this), 1000);
        }
    }
}
