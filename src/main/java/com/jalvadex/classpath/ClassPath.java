package com.jalvadex.classpath;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * An ordered list of class path entries.
 */
public class ClassPath {
	private List<URL> entries = new ArrayList<URL>();

	/**
	 * @param path file names separated by the platform's path separator
	 */
	public ClassPath(String path) throws MalformedURLException {
		String names[] = path.split(Pattern.quote(File.pathSeparator));
		for(int i = 0; i < names.length; i++)
			if(names[i].length() > 0) entries.add(new File(names[i]).toURI().toURL());
	}

	public ClassPath(URL urls[]) {
		entries.addAll(Arrays.asList(urls));
	}

	/**
	 * The class path in java.class.path, which useAsSystemClassPath replaces.
	 */
	public static ClassPath getSystemClassPath() throws MalformedURLException {
		return new ClassPath(System.getProperty("java.class.path"));
	}

	public void prepend(ClassPath other) {
		entries.addAll(0, other.entries);
	}

	public void useAsSystemClassPath() throws URISyntaxException {
		StringBuffer path = new StringBuffer();
		for(int i = 0; i < entries.size(); i++) {
			if(i > 0) path.append(File.pathSeparator);
			path.append(new File(entries.get(i).toURI()).getPath());
		}
		System.setProperty("java.class.path", path.toString());
	}

	public URL[] toURLs() {
		return entries.toArray(new URL[entries.size()]);
	}
}
