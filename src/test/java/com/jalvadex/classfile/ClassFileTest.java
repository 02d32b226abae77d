package com.jalvadex.classfile;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.Function;

import org.junit.Test;

public class ClassFileTest {
	@Test public void addedAttributeIsWrittenAndReadBack() throws Exception {
		ClassFile classFile = new ClassFile();
		InputStream in = getClass().getResourceAsStream("/com/jalvadex/license/HostName.class");
		assertTrue(classFile.read(in));

		ConstantPoolEntry name = new ConstantPoolEntry("Protected");
		short index = classFile.addConstant(name);
		assertEquals(index, classFile.addConstant(new ConstantPoolEntry("Protected")));
		classFile.addAttribute(new AttributeInfo(name, new byte[]{1, 2, 3}));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		classFile.write(out);

		ClassFile back = new ClassFile();
		assertTrue(back.read(new ByteArrayInputStream(out.toByteArray())));
		assertArrayEquals(new byte[]{1, 2, 3}, back.findAttribute("Protected").getInfo());
		assertNotNull(back.findAttribute("SourceFile"));
		assertNull(back.findAttribute("Missing"));

		final byte[] data = out.toByteArray();
		Class<?> c = new ClassLoader(null) {
			Class<?> define() { return defineClass("com.jalvadex.license.HostName", data, 0, data.length); }
		}.define();
		assertEquals("com.jalvadex.license.HostName", c.getName());
	}

	@Test public void classWithLambdasIsWrittenUnchanged() throws Exception {
		byte[] original = Function.class.getResourceAsStream("Function.class").readAllBytes();
		ClassFile classFile = new ClassFile();
		assertTrue(classFile.read(new ByteArrayInputStream(original)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		classFile.write(out);
		assertArrayEquals(original, out.toByteArray());
	}
}
