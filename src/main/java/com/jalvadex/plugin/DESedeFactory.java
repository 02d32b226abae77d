package com.jalvadex.plugin;

import com.jalvadex.crypto.Cipher2;
import com.jalvadex.crypto.CipherFactory;
import com.jalvadex.crypto.TransformException;

public class DESedeFactory extends CipherFactory {
	public Cipher2 createCipher(byte[] input) throws TransformException {
		Cipher2 result = null;

		result = new DESedeDecrypto(input);

		return result;
	}
}
