package com.jalvadex.crypto;

/**
 * A symmetric cipher made by a CipherFactory plug-in; decrypt opens data sealed with its key.
 */
public abstract class Cipher2 {
	public abstract byte[] decrypt(byte[] body) throws TransformException;
}
