package com.jalvadex.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens protected streams with a key, through the DESede cipher plug-in.
 */
public class StreamProtector {
	private static final String FACTORY = "com.jalvadex.plugin.DESedeFactory";
	private Cipher2 cipher;

	public StreamProtector(byte[] key) throws TransformException {
		CipherFactory factory;
		try {
			factory = (CipherFactory) Class.forName(FACTORY).newInstance();
		} catch(Exception ex) {
			throw new TransformException(ex.toString());
		}
		cipher = factory.createCipher(key);
	}

	/**
	 * Reads the stream to its end and returns the opened content.
	 */
	public byte[] read(InputStream in) throws IOException, TransformException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for(int count; (count = in.read(chunk)) != -1; ) buf.write(chunk, 0, count);
		return cipher.decrypt(buf.toByteArray());
	}
}
