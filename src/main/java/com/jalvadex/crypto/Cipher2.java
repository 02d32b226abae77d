package com.jalvadex.crypto;

/**
 * A symmetric transform made by a CipherFactory plug-in.
 */
public abstract class Cipher2 {
	public abstract byte[] encrypt(byte[] body) throws TransformException;
}
