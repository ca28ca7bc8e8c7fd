package me.pou.app2;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {
	private SurfaceHolder holder;
	private AppView view;
	public volatile boolean running;

	public RenderThread(SurfaceHolder holder, AppView view) {
		try {
			// Failure is ignored and the thread runs at its default priority.
			setPriority(Thread.MAX_PRIORITY);
		}
		catch (Exception ex) {
		}

		this.holder = holder;
		this.view = view;
	}

	public void run() {
		long nextFrame = SystemClock.elapsedRealtime();
		while (running) {
			long time = SystemClock.elapsedRealtime();
			int frames = 0;
			// fixed 16 ms update steps, at most 100 per frame
			while (time > nextFrame && frames < 100) {
				view.update(time / 1000.0);
				time = SystemClock.elapsedRealtime();
				frames++;
				nextFrame += 16;
			}

			Canvas can = null;
			try {
				can = holder.lockCanvas();
				if (can != null) {
					// Fraction through the next step: time 1010 with nextFrame 1016 gives (1010 +
					// 16 - 1016) / 16 = 0.625.
					view.draw(can, ((float) (time + 16 - nextFrame)) / 16);
				}
			}
			catch (NullPointerException ex) {
			}
			catch (Exception ex) {
			}
			finally {
				// The canvas is posted even if draw threw, so the surface lock is always released.
				if (can != null) {
					try {
						holder.unlockCanvasAndPost(can);
					}
					catch (IllegalMonitorStateException ex) {
					}
				}
			}
		}
	}
}
