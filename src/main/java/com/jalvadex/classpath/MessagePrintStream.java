package com.jalvadex.classpath;

import com.jalvadex.Messages;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that prints the program's messages by key.
 */
public class MessagePrintStream extends PrintStream {
	private Messages messages = new Messages();

	public MessagePrintStream(OutputStream out) {
		super(out, true);
	}

	public void printMessage(String key, Object args[]) {
		print(messages.format(key, args));
		flush();
	}

	public void printlnMessage(String key, Object args[]) {
		println(messages.format(key, args));
	}
}
