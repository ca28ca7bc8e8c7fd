/*
 * Background thread that, every 100 ms while the recorder runs, hands newly recorded samples to
 * Sonic as bytes and advances fedSamples, which playRecording waits on.
 */
package me.pou.app2.audio.voice;

class SonicFeeder extends Thread {
    final VoiceRecorder owner;

    SonicFeeder(VoiceRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	// Sized like pcmBytes, two bytes per buffer sample, so a full recording fits in one pass.
    	byte[] sonicBuffer = new byte[owner.pcmBytes.length];
    	
        while (owner.running) {
            if (owner.fedSamples < owner.sampleCount) {
                int index = 0;
                // Read once, so samples added during the loop wait for the next pass.
                int count = owner.sampleCount;

                // Convert the new samples to little-endian 16-bit PCM bytes
                for (int i = owner.fedSamples; i < count; i++) {
                    sonicBuffer[index++] = (byte)(owner.samples[i]     & 0xff);
                    // For example, sample -2 becomes bytes 0xFE then 0xFF.
                    sonicBuffer[index++] = (byte)((owner.samples[i] >> 8) & 0xff);
                }

                owner.sonic.a(sonicBuffer, index);
                owner.fedSamples = count;
            }

            try {
                sleep(100);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }
}
