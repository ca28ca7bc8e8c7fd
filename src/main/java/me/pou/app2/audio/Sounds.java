package me.pou.app2.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import me.pou.app2.App;

/**
 * Plays the short sound effects. Each constant is an index into FILES; a sound is loaded from the
 * asset sounds/<file>.ogg, and one without a file is skipped. Volume 0 mutes every effect.
 */
public class Sounds {
	public static final int ACHIEVEMENT_UNLOCKED = 0;
	public static final int BALL = 1;
	public static final int BEACH_BALL = 2;
	public static final int BONUS = 3;
	public static final int BOOM_END = 4;
	public static final int CAMERA = 5;
	public static final int CANT_SLEEP = 6;
	public static final int CLICK = 7;
	public static final int CLOCK = 8;
	public static final int COIN = 9;
	public static final int COIN_STACK = 10;
	public static final int COMBO = 11;
	public static final int CONSUME = 12;
	public static final int CORRECT = 13;
	public static final int CRASH = 14;
	public static final int DIALOG = 15;
	public static final int ENGINE = 16;
	public static final int FAIL = 17;
	public static final int GO = 18;
	public static final int HAPPY = 19;
	public static final int HIT = 20;
	public static final int JUMP_1 = 21;
	public static final int JUMP_2 = 22;
	public static final int LEVEL_COMPLETE = 23;
	public static final int LEVEL_UP = 24;
	public static final int LONG_EAT = 25;
	public static final int LONG_SHOUT = 26;
	public static final int LOSE = 27;
	public static final int MATCH = 28;
	public static final int MILESTONE = 29;
	public static final int MISS = 30;
	public static final int MUSIC_ON = 31;
	public static final int PASS = 32;
	public static final int PASS_ALT = 33;
	public static final int POP = 34;
	public static final int PURCHASE = 35;
	public static final int REWARD = 36;
	public static final int ROUND_WIN = 37;
	public static final int SCORE_BIG = 38;
	public static final int SCORE_SMALL = 39;
	public static final int SHOOT = 40;
	public static final int SHORT_EAT = 41;
	public static final int SHORT_SHOUT = 42;
	public static final int SHUFFLE = 43;
	public static final int SPIN = 44;
	public static final int SPLASH_1 = 45;
	public static final int SPLASH_2 = 46;
	public static final int STAR = 47;
	public static final int START = 48;
	public static final int STEP = 49;
	public static final int SUCCESS = 50;
	public static final int SWIPE_1 = 51;
	public static final int SWIPE_2 = 52;
	public static final int TAP = 53;
	public static final int THROW = 54;
	public static final int THROW_ALT = 55;
	public static final int TONE_BLUE = 56;
	public static final int TONE_GREEN = 57;
	public static final int TONE_RED = 58;
	public static final int TONE_YELLOW = 59;
	public static final int UNLOCK = 60;
	public static final int UPGRADE = 61;
	public static final int WANT_FOOD = 62;
	public static final int WASH = 63;
	public static final int WATER = 64;
	public static final int WELCOME = 65;
	public static final int WIN = 66;
	public static final int WORD_COMPLETE = 67;
	public static final int WORD_LETTER = 68;

	private static final String[] FILES = {
		"achievement_unlocked", "ball", "beach_ball", "bonus", "boom_end", "camera", "cant_sleep",
		"click", "clock", "coin", "coin_stack", "combo", "consume", "correct", "crash", "dialog",
		"engine", "fail", "go", "happy", "hit", "jump_1", "jump_2", "level_complete", "level_up",
		"long_eat", "long_shout", "lose", "match", "milestone", "miss", "music_on", "pass", "pass_alt",
		"pop", "purchase", "reward", "round_win", "score_big", "score_small", "shoot", "short_eat",
		"short_shout", "shuffle", "spin", "splash_1", "splash_2", "star", "start", "step", "success",
		"swipe_1", "swipe_2", "tap", "throw", "throw_alt", "tone_blue", "tone_green", "tone_red",
		"tone_yellow", "unlock", "upgrade", "want_food", "wash", "water", "welcome", "win",
		"word_complete", "word_letter"
	};

	public float volume = 1;
	private SoundPool pool;
	private int[] ids = new int[FILES.length];
	private int[] loops = new int[FILES.length];

	public Sounds(App app) {
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < FILES.length; i++) {
			try {
				AssetFileDescriptor fd = app.getAssets().openFd("sounds/" + FILES[i] + ".ogg");
				ids[i] = pool.load(fd, 1);
				fd.close();
			} catch (Exception e) {
			}
		}
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void play(int sound) {
		play(sound, 1);
	}

	/** rate is the playback speed (pitch), 0.5 to 2. */
	public void play(int sound, float rate) {
		start(sound, 1, 0, rate);
	}

	/** volume is relative to the player's volume. */
	public void playVolume(int sound, float volume) {
		start(sound, volume, 0, 1);
	}

	public void playLoop(int sound) {
		stopLoop(sound);
		loops[sound] = start(sound, 1, -1, 1);
	}

	public void setLoopVolume(int sound, float volume) {
		if (loops[sound] != 0) {
			pool.setVolume(loops[sound], this.volume * volume, this.volume * volume);
		}
	}

	public void stopLoop(int sound) {
		if (loops[sound] != 0) {
			pool.stop(loops[sound]);
			loops[sound] = 0;
		}
	}

	public void release() {
		pool.release();
	}

	/** Returns the stream id, or 0 when muted or the sound has no file. */
	private int start(int sound, float volume, int loop, float rate) {
		if (this.volume == 0 || ids[sound] == 0) return 0;
		float v = this.volume * volume;
		return pool.play(ids[sound], v, v, 1, loop, rate);
	}
}
