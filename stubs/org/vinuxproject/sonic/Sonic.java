// Stand-in for the Sonic voice library (obfuscated member names as the app calls them): a small
// pitch shifter of its own, two crossfaded read heads sweeping a delay line, 16-bit PCM mono.
package org.vinuxproject.sonic;

public class Sonic {

	private static final int GRAIN = 2048;

	private final short[] history = new short[GRAIN * 2];
	private long written;
	private float pitch = 1;
	private float phase;
	private byte[] output = new byte[0];
	private int outputLength;

	public Sonic(int sampleRate, int numChannels) {
	}

	/** Sets the pitch factor: 2 sounds an octave higher, at the same speed. */
	public void a(float pitch) {
		this.pitch = pitch;
	}

	/** Puts length bytes of little-endian 16-bit samples in; their shifted samples become ready to read. */
	public void a(byte[] bytes, int length) {
		ensure(outputLength + length);
		for (int i = 0; i + 1 < length; i += 2) {
			short in = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
			history[(int) (written++ % history.length)] = in;
			short out = next();
			output[outputLength++] = (byte) (out & 0xff);
			output[outputLength++] = (byte) ((out >> 8) & 0xff);
		}
	}

	/** Reads up to max ready bytes into bytes; returns how many were read. */
	public int b(byte[] bytes, int max) {
		int n = Math.min(max, outputLength);
		System.arraycopy(output, 0, bytes, 0, n);
		System.arraycopy(output, n, output, 0, outputLength - n);
		outputLength -= n;
		return n;
	}

	/** Drops what was put in and not read, so the next take starts clean. */
	public void b() {
		outputLength = 0;
		written = 0;
		phase = 0;
		java.util.Arrays.fill(history, (short) 0);
	}

	/** Frees the buffers. */
	public void a() {
		output = new byte[0];
		outputLength = 0;
	}

	private void ensure(int size) {
		if (output.length < size) {
			output = java.util.Arrays.copyOf(output, Math.max(size, output.length * 2));
		}
	}

	/** One output sample: two heads half a grain apart, each faded in and out by a triangle. */
	private short next() {
		phase = (phase + 1 - pitch) % GRAIN;
		if (phase < 0) {
			phase += GRAIN;
		}
		float d1 = phase;
		float d2 = (phase + GRAIN / 2f) % GRAIN;
		float w1 = 1 - Math.abs(2 * d1 / GRAIN - 1);
		float v = w1 * read(d1) + (1 - w1) * read(d2);
		return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
	}

	/** The input sample delay samples back from the newest one, linearly interpolated. */
	private float read(float delay) {
		double pos = written - 1 - delay;
		if (pos < 0) {
			return 0;
		}
		long i = (long) pos;
		float f = (float) (pos - i);
		float a = history[(int) (i % history.length)];
		float b = i + 1 < written ? history[(int) ((i + 1) % history.length)] : a;
		return a + (b - a) * f;
	}
}
