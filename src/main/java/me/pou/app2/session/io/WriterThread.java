/*
 * Drains the connection's outgoing queue onto its output stream one message at a time, and closes
 * the connection when a requested idle close finds the queue empty.
 */
package me.pou.app2.session.io;

class WriterThread implements Runnable {
	
	final StreamConnection connection;

	WriterThread (StreamConnection connection){
		this.connection = connection;
	}

	public void run() {
		try {
			while (connection.running) {
				String msg = (String) connection.outQueue.take();
				connection.output.write(msg.getBytes());
				connection.output.flush();
				if (connection.closing && connection.outQueue.isEmpty()) {
					connection.close();
				}
			}
		} catch (Exception e) {
			// stopWriter clears running before interrupting take, so only failures while still
			// running report the connection as closed.
			if (connection.running) {
				connection.closeConnection();
			}
		}

	}

}
