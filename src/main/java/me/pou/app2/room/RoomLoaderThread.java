/*
 * On run(), starts the app's voice recorder with a RoomDragListener tied to this RoomView.
 */
package me.pou.app2.room;

class RoomLoaderThread extends Thread
{
	final RoomView roomView;
	
	RoomLoaderThread(RoomView roomView) {
		this.roomView = roomView;
	}

	@Override
	public void run() {
		roomView.app.startVoiceRecorder(new RoomDragListener(this));
	}
}
