package com.jalvadex;

import com.jalvadex.classpath.MessagePrintStream;

/**
 * Logs the program's messages to standard output.
 */
public class Journal {
	private MessagePrintStream out = new MessagePrintStream(System.out);

	public void record(String key, Object args[]) {
		out.printlnMessage(key, args);
	}
}
