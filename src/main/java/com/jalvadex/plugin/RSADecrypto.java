/*
 * Generates an RSA key pair through Bouncy Castle from a generator seeded with the input bytes,
 * exposes the encoded public key and decrypts with the private key. getKey and pack both read keys
 * set by the constructor, and any failure becomes a PackException.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.PackException;
import com.jalvadex.crypto.Packer;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RSADecrypto extends Packer {
	private PublicKey publicKey;

	private PrivateKey privateKey;

	public RSADecrypto(byte[] input) throws PackException {
		try {
			// Places Bouncy Castle at preference position 2 so the "BC" lookups below resolve; if
			// it is already installed, this call does nothing.
			Security.insertProviderAt(new BouncyCastleProvider(), 2);

			SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");

			// Seeding before the first output makes this generator's stream come from the input
			// bytes.
			random.setSeed(input);

			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "BC");

			// Uses a 256-bit modulus and public exponent 65537.
			AlgorithmParameterSpec specs = new RSAKeyGenParameterSpec(
					256,
					RSAKeyGenParameterSpec.F4);

			gen.initialize(specs, random);

			KeyPair pair = gen.generateKeyPair();

			publicKey = pair.getPublic();

			privateKey = pair.getPrivate();
		} catch (Exception ex) {
			throw new PackException(ex.getMessage());
		}
	}

	public byte[] getKey() {
		// Returns the X.509 encoding that RSAEncrypto parses.
		return publicKey.getEncoded();
	}

	public byte[] pack(byte[] cipherText) throws PackException {
		try {
			Cipher cipher = Cipher.getInstance("RSA", "BC");

			cipher.init(Cipher.DECRYPT_MODE, privateKey);

			return cipher.doFinal(cipherText);
		} catch (Exception ex) {
			throw new PackException(ex.getMessage());
		}
	}
}
