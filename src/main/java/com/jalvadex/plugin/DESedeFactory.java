/*
 * Factory hook that turns raw key bytes into a DESedeDecrypto for CipherFactory callers.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.Cipher2;
import com.jalvadex.crypto.CipherFactory;
import com.jalvadex.crypto.TransformException;

public class DESedeFactory extends CipherFactory {
	public Cipher2 createCipher(byte[] input) throws TransformException {
		return new DESedeDecrypto(input);
	}
}
