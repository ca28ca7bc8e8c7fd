/*
 * Plays one looping background track at a time through a MediaPlayer; play swaps in a new track at
 * the stored volume, and the other calls act on the current player, doing nothing when there is
 * none or the call fails.
 */
package me.pou.app2.audio;

import android.media.MediaPlayer;

import me.pou.app2.App;

public class AudioPlayer {
	private MediaPlayer player;
	private App app;
	/**
	 * Kept even with no player so the next track created by play starts at this level.
	 */
	public float volume;
	
	public AudioPlayer(App app) {
		this.app = app;
	}
	
	public void pause() {
		try {
			player.pause();
		} catch (Exception e) {
		}
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
		
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}
	
	public void play(int mp3) {
		// Id 0 means no track, so the current one keeps playing.
		if (mp3 == 0) return;
		
		if (player != null) {
			try {
				player.release();
				player = null;
			} catch (Exception e) {
			}
		}
		
		try {
			player = MediaPlayer.create(app, mp3);
			player.setLooping(true);
			player.setVolume(volume, volume);
			player.start();
		} catch (Exception e) {
		}
	}
	
	public void resume() {
		try {
			player.start();
		} catch (Exception e) {
		}
	}
	
	public void stop() {
		try {
			player.stop();
			player.release();
			player = null;
		} catch (Exception e) {
		}
	}
	
	public void release() {
		try {
			player.release();
			player = null;
		} catch (Exception e) {
		}
	}
}
