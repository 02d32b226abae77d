package com.jalvadex.crypto;

import static org.junit.Assert.*;

import com.jalvadex.TestSources;
import com.jalvadex.classpath.ClassPath;
import com.jalvadex.license.License;

import java.io.File;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProtectedClassLoaderTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	@Test public void definesEncryptedClassesAndTakesPlainOnesFromTheFallback() throws Exception {
		TestSources.compile(dir.getRoot(), "Secret", "public class Secret { public String toString() { return \"secret\"; } }");
		TestSources.compile(dir.getRoot(), "Plain", "public class Plain {}");
		byte[] key = "0123456789abcdefghijklmn".getBytes("US-ASCII");
		File secret = new File(dir.getRoot(), "Secret.class");
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
		Files.write(secret.toPath(), cipher.doFinal(Files.readAllBytes(secret.toPath())));

		ClassPath path = new ClassPath(dir.getRoot().getPath());
		ClassLoader fallback = new URLClassLoader(path.toURLs());
		ClassLoader loader = new ProtectedClassLoader(path, new StreamProtector(key), fallback);
		Class<?> c = loader.loadClass("Secret");
		assertSame(loader, c.getClassLoader());
		assertEquals("secret", c.getDeclaredConstructor().newInstance().toString());
		assertSame(fallback, loader.loadClass("Plain").getClassLoader());
		assertSame(License.class, loader.loadClass(License.class.getName()));

		byte[] otherKey = "nmlkjihgfedcba9876543210".getBytes("US-ASCII");
		try {
			new ProtectedClassLoader(path, new StreamProtector(otherKey), fallback).loadClass("Secret");
			fail();
		} catch(ClassNotFoundException | ClassFormatError e) {
		}
	}
}
