/*
 * Factory hook that turns seed bytes into an RSADecrypto for PackerFactory callers.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.PackException;
import com.jalvadex.crypto.Packer;
import com.jalvadex.crypto.PackerFactory;

public class RSAFactory extends PackerFactory {

	@Override
	public Packer pack(byte[] input) throws PackException {
		return new RSADecrypto(input);
	}

}
