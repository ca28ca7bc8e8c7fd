package me.pou.app2.session.io;

import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

/**
 * Frames are "id|json#". This thread reads, WriterThread writes, and every frame is handled on its
 * own thread, so handlers may run concurrently and out of order.
 */
public abstract class StreamConnection extends Thread {

	public String label;

	public Page session;

	public SparseArray handlers;

	LinkedBlockingQueue outQueue;

	private Thread writerThread;

	boolean running;

	public PageCallback onClosed;

	protected InputStream input;
	protected OutputStream output;

	protected boolean closed;
	
	protected boolean closing;

	public StreamConnection(Page session) {
		this.label = "MP IO " + session.slot;
		this.session = session;
		this.handlers = new SparseArray();
		this.outQueue = new LinkedBlockingQueue();
	}

	private void stopWriter() {
		if (running) {
			running = false;
			writerThread.interrupt();
		}
	}

	/**
	 * onClosed fires at most once. close() sets closed without firing it.
	 */
	final void closeConnection() {
		PageCallback callback = null;
		synchronized (this) {
			if (!closed) {
				closed = true;
				callback = onClosed;
				onClosed = null;
			}
		}
		if (callback != null) {
			callback.onLoaded(session);
		}

		stopWriter();
	}

	public void close() {
		closed = true;
		stopWriter();
	}

	/**
	 * Adds a message to the queue.
	 */
	public void send(int id, String message) {
		try {
			// Messages sent before run() starts wait in the queue for the writer; after the
			// connection closes they are dropped.
			if (!closed) {
				outQueue.add(id + "|" + message + "#");
			}
		} catch (Exception e) {
			closeConnection();
		}
	}

	public void registerHandler(int id, ResponseListener handler) {
		handlers.put(id, handler);
	}

	public void clearHandlers() {
		handlers.clear();
	}
	
	public void closeWhenIdle() {
		closing = true;
	}

	public void run() {
		running = true;
		writerThread = new Thread(new WriterThread(this));
		writerThread.start();
		ByteArrayOutputStream retBuffer = new ByteArrayOutputStream();
		MessageDispatcher last = null;
		try {
			int b;
			// Bytes are collected and each frame is decoded as UTF-8, and '#' always ends a frame. For example "211|{}#"
			// dispatches "211|{}".
			while ((b = input.read()) != -1) {
				if (b != '#') {
					retBuffer.write(b);
				} else {
					last = new MessageDispatcher(this, retBuffer.toString("UTF-8"));
					last.start();
					retBuffer.reset();
				}
			}
		} catch (Exception e) {
		}
		// The end of the stream or a read error means the connection is gone. The last frame read
		// is handled first, so a parting message (a kick or a leave) is seen before the close.
		try {
			if (last != null)
				last.join();
		} catch (InterruptedException e) {
		}
		closeConnection();
	}

}
