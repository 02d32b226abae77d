package com.jalvadex.crypto;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Key material from the random seed file in the working directory.
 */
public class RandomSource {
	private static final File SEED_FILE = new File("random.seed");

	/**
	 * @param create make a new seed file, replacing any old one; one is made anyway when there is
	 * none
	 */
	public byte[] loadSeed(boolean create) throws IOException {
		if(create || !SEED_FILE.exists()) {
			byte[] seed = new byte[64];
			new SecureRandom().nextBytes(seed);
			Files.write(SEED_FILE.toPath(), seed);
		}
		return Files.readAllBytes(SEED_FILE.toPath());
	}

	/**
	 * The same key for the same seed file.
	 */
	public byte[] generateKey() throws IOException, NoSuchAlgorithmException {
		return MessageDigest.getInstance("SHA-256").digest(loadSeed(false));
	}
}
