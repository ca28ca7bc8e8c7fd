/*
 * Hooks the voice recorder calls to gate recording and report playback.
 */
package me.pou.app2.audio.voice;

public interface VoiceCallback {
    boolean canStart();
    void onLevel(float level);
    
    void onReset();
    void onPlaybackStart();
    void onPlaybackEnd();
}
