package com.jalvadex.crypto;

import com.jalvadex.classpath.ClassPath;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Defines the protected classes of a class path, opening their files through a StreamProtector.
 * A class file that starts with the class magic number is not protected; such a class, and one
 * that is not on the class path, comes from the fallback loader.
 */
public class ProtectedClassLoader extends ClassLoader {
	private URLClassLoader files;
	private StreamProtector protector;

	public ProtectedClassLoader(ClassPath classPath, StreamProtector protector, ClassLoader fallback) {
		super(fallback);
		this.files = new URLClassLoader(classPath.toURLs());
		this.protector = protector;
	}

	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		Class<?> c = findLoadedClass(name);
		if(c == null) {
			byte[] data = readProtected(name);
			c = (data == null) ? getParent().loadClass(name) : defineClass(name, data, 0, data.length);
		}
		if(resolve) resolveClass(c);
		return c;
	}

	private byte[] readProtected(String name) throws ClassNotFoundException {
		URL file = files.findResource(name.replace('.', '/') + ".class");
		if(file == null) return null;
		try {
			InputStream in = new BufferedInputStream(file.openStream());
			try {
				in.mark(4);
				if(new DataInputStream(in).readInt() == 0xcafebabe) return null;
				in.reset();
				return protector.read(in);
			} finally {
				in.close();
			}
		} catch(Exception ex) {
			throw new ClassNotFoundException(name, ex);
		}
	}
}
