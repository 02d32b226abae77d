package com.jalvadex.crypto;

/**
 * Makes a Cipher2 from a key. Plug-ins extend it.
 */
public abstract class CipherFactory {
	public abstract Cipher2 createCipher(byte[] input) throws TransformException;
}
