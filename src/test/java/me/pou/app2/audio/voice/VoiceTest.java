/*
 * Feeds synthetic microphone input through Robolectric's audio shadows. The test walks to room 6,
 * waits for the app to start a VoiceRecorder, and captures the bytes that recorder plays on its
 * AudioTrack. It then counts zero crossings in the playback to check that the pitch doubled.
 */
package me.pou.app2.audio.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import me.pou.app2.Harness;
import me.pou.app2.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	private static final int RATE = 44100;

	@Test
	public void theHallRepeatsWhatItHearsAtAHigherPitch() throws Exception {
		// each recording thread hears the same words from its own first read on
		ThreadLocal<int[]> reads = ThreadLocal.withInitial(() -> new int[1]);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// The counter is per thread, so a recorder thread started later still begins at
				// frame 0.
				int frame = reads.get()[0]++;
				for (int i = 0; i < size; i++) {
					// one quiet frame to settle the noise floor, two frames of a 441 Hz tone, then silence
					buffer[offset + i] = (short) (frame == 1 || frame == 2
							? 12000 * Math.sin(2 * Math.PI * 441 * i / RATE) : (i % 2 == 0 ? 40 : -40));
				}
				try {
					// The sleep paces reads roughly like real-time capture.
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				return size;
			}
		});
		// A concurrent map, because the test thread polls containsKey while the listener is adding
		// data.
		Map<AudioTrack, ByteArrayOutputStream> played = new ConcurrentHashMap<>();
		ShadowAudioTrack.addAudioDataListener((track, data, format) ->
				played.computeIfAbsent(track, t -> new ByteArrayOutputStream()).write(data, 0, data.length));

		Harness h = new Harness();
		Sprite prev = ReflectionHelpers.getField(h.view(), "prevButton");
		while ((int) ReflectionHelpers.getField(h.view(), "currentRoom") != 6) {
			h.tap(prev.x + prev.bitmapWidth / 2, prev.y + prev.bitmapHeight / 2);
		}
		// Waits up to about one second for the app to set loadingTask.
		for (int i = 0; i < 100 && ReflectionHelpers.getField(h.app, "loadingTask") == null; i++) {
			Thread.sleep(10);
		}
		AudioTrack track = ((VoiceRecorder) ReflectionHelpers.getField(h.app, "loadingTask")).track;
		for (int i = 0; i < 400 && !played.containsKey(track); i++) {
			h.frames(1);
			Thread.sleep(5);
		}
		byte[] pcm = played.getOrDefault(track, new ByteArrayOutputStream()).toByteArray();
		// More than RATE bytes means more than RATE / 2 16-bit samples.
		assertTrue("something was played back", pcm.length > RATE);
		// the tone's 441 Hz comes back an octave up: twice the zero crossings over the same span
		int crossings = 0;
		short last = 0;
		// Skips the first 4096 bytes and scans up to RATE bytes, so at most 22050 little-endian
		// 16-bit samples, or half a second at RATE.
		for (int i = 4096; i + 1 < Math.min(pcm.length, 4096 + RATE); i += 2) {
			short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
			// Only samples louder than 1000 count, so the ±40 noise never adds crossings; last
			// keeps the sign of the last loud sample.
			if (Math.abs(s) > 1000 && (s > 0) != (last > 0)) crossings++;
			if (Math.abs(s) > 1000) last = s;
		}
		// 882 = 4 × 441 / 2: an 882 Hz tone crosses zero twice per cycle, 1764 times a second, so
		// 882 times over the half second scanned, give or take 120.
		assertEquals(4 * 441 / 2, crossings, 120);
	}
}
