/*
 * Builds a Triple DES key and cipher from raw key bytes, then decrypts whole byte arrays with
 * them; any JCE failure is rethrown as a TransformException carrying only the message.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.Cipher2;
import com.jalvadex.crypto.TransformException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESedeDecrypto extends Cipher2 {
	private SecretKey key;

	private Cipher cipher;

	public DESedeDecrypto(byte[] input) throws TransformException {
		try {
			// The key bytes must hold at least 24 bytes, and only the first 24 are used.
			DESedeKeySpec spec = new DESedeKeySpec(input);

			SecretKeyFactory f = SecretKeyFactory.getInstance("DESede");

			key = f.generateSecret(spec);

			cipher = Cipher.getInstance("DESede");
		} catch (Exception ex) {
			throw new TransformException(ex.getMessage());
		}
	}

	public byte[] decrypt(byte[] body) throws TransformException {
		try {
			// Initialising again on every call resets the cipher, so each decrypt starts clean.
			cipher.init(Cipher.DECRYPT_MODE, key);

			return cipher.doFinal(body);
		} catch (Exception ex) {
			throw new TransformException(ex.getMessage());
		}
	}
}
