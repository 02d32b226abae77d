/*
 * Checks raw Triple DES key bytes by building a key and cipher from them, and turns any failure
 * into a TransformException.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.Decoder;
import com.jalvadex.crypto.TransformException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESedeEncrypto extends Decoder {
	public DESedeEncrypto(byte[] input) throws TransformException {
		try {
			// Fewer than 24 key bytes makes this throw, which is rethrown as TransformException.
			DESedeKeySpec spec = new DESedeKeySpec(input);

			SecretKeyFactory f = SecretKeyFactory.getInstance("DESede");

			SecretKey key = f.generateSecret(spec);

			Cipher cipher = Cipher.getInstance("DESede");
		} catch (Exception ex) {
			throw new TransformException(ex.getMessage());
		}
	}
}
