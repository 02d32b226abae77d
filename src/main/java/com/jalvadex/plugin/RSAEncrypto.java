/*
 * Parses X.509-encoded RSA public key bytes, such as those from RSADecrypto.getKey, and reports
 * malformed input as a PackException.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.Codec;
import com.jalvadex.crypto.PackException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RSAEncrypto extends Codec {
	public RSAEncrypto(byte[] input) throws PackException {
		try {
			KeyFactory f = KeyFactory.getInstance("RSA");

			// The bytes must form a DER SubjectPublicKeyInfo structure.
			X509EncodedKeySpec spec = new X509EncodedKeySpec(input);

			PublicKey key = f.generatePublic(spec);
		} catch (Exception ex) {
			throw new PackException(ex.getMessage());
		}
	}
}
