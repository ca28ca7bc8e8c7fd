package me.pou.app2.room;

import me.pou.app2.audio.voice.VoiceCallback;

class RoomDragListener implements VoiceCallback {
	final RoomLoaderThread loader;

	RoomDragListener(RoomLoaderThread loader) {
		this.loader = loader;
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onLevel(float level) {
		// Levels of 0.05 or less close the mouth. Higher ones open it, capped at 1.
		if (level <= 0.05f) {
			loader.roomView.roomWorld.motion.reset();

		} else {
			loader.roomView.roomWorld.motion.setLevel(level > 1f ? 1f : level);
		}
	}

	@Override
	public boolean canStart() {
		// Recording starts only in room 6 with no scene open. The pet then looks at the
		// microphone sprite's center.
		if (loader.roomView.currentRoom == 6 &&
				loader.roomView.currentScene == null) {
			loader.roomView.microphoneSprite.setPulsing(true);
			loader.roomView.roomWorld.lookAt(
					loader.roomView.microphoneSprite.getCenterX(),
					loader.roomView.microphoneSprite.getCenterY());
			return true;
		}
		return false;
	}

	@Override
	public void onPlaybackStart() {
		loader.roomView.microphoneSprite.setPulsing(false);
	}

	@Override
	public void onPlaybackEnd() {
		loader.roomView.roomWorld.lookAt(0, 0);
	}
}
