package com.jalvadex.launcher;

import com.jalvadex.classpath.MessagePrintStream;

public
class Heartbeat implements Runnable {
	private Thread thread;
	/**
	 * stopped is written by the caller's thread and read by the heartbeat thread, so it is
	 * volatile. The loop sees the change after its current sleep.
	 */
	private volatile boolean stopped;
	private MessagePrintStream logger =
		new MessagePrintStream(System.out);

	public void run() {
		try {
			logger.printMessage("Launcher.11", null);
			while(!stopped) {
				logger.printMessage("Launcher.12", null);
				Thread.sleep(500);
			}
		} catch(InterruptedException ie) {}
		logger.printlnMessage("Launcher.12", null);
	}

	public void start() {
		thread = new Thread(this);
		// A daemon thread cannot keep the JVM alive if stop is never called.
		thread.setDaemon(true);
		stopped = false;
		thread.start();
	}

	public void stop() {
		stopped = true;
		if(thread != null) try {
			// The join waits at most 500 ms, about one sleep period, so stop can return before the
			// thread ends.
			thread.join(500);
		} catch(InterruptedException ie) {}
		thread = null;
	}
}
