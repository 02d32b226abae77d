/*
 * Supplies AES encryptor and decryptor objects built from a raw key.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.SymetricCipherException;
import com.jalvadex.g;
import com.jalvadex.l;
import com.jalvadex.p;

public class AESFactory extends g {

    public l createEncrypto(byte[] key) throws SymetricCipherException {
        return new AESEncrypto(key);
    }

    public p createDecrypto(byte[] key) throws SymetricCipherException {
        return new AESDecrypto(key);
    }

    /**
     * The length is in bits, and 128 bits matches a 16-byte key array.
     */
    public int getDefaultKeyLength() {
        return 128;
    }

}
