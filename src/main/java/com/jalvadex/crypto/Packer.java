package com.jalvadex.crypto;

/**
 * An asymmetric key pair: getKey gives the public key, pack opens data sealed with it.
 */
public abstract class Packer {
	public abstract byte[] getKey();

	public abstract byte[] pack(byte[] data) throws PackException;
}
