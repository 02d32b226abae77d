package com.jalvadex.crypto;

/**
 * Makes a Packer from key material. Plug-ins extend it and are created by class name.
 */
public abstract class PackerFactory {
	public abstract Packer pack(byte[] input) throws PackException;

	public static PackerFactory create(String className) throws PackException {
		try {
			return (PackerFactory) Class.forName(className).newInstance();
		} catch(Exception ex) {
			throw new PackException(ex.toString());
		}
	}
}
