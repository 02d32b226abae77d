package com.jalvadex.classpath;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

public class KeySorter {
	/**
	 * The keys of the properties in their natural order.
	 */
	public static Enumeration sortedKeys(Properties properties) {
		return Collections.enumeration(new TreeSet<Object>(properties.keySet()));
	}
}
