package com.jalvadex;

import java.io.File;
import java.nio.file.Files;
import javax.tools.ToolProvider;

/** Compiles a small class for a test. */
public class TestSources {
	public static void compile(File dir, String className, String source) throws Exception {
		File file = new File(Files.createTempDirectory("src").toFile(), className + ".java");
		Files.write(file.toPath(), source.getBytes("UTF-8"));
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null,
			"-d", dir.getPath(), "-classpath", System.getProperty("java.class.path"), file.getPath());
		if(rc != 0) throw new IllegalStateException("javac failed on " + className);
	}
}
