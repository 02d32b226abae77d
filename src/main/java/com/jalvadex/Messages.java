package com.jalvadex;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The program's messages, from com/jalvadex/messages.properties.
 */
public class Messages {
	private static final ResourceBundle bundle =
		ResourceBundle.getBundle("com.jalvadex.messages");

	public String format(String key, Object args[]) {
		return MessageFormat.format(bundle.getString(key), args);
	}
}
