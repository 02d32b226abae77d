/*
 * Wraps AES encryption in ECB mode with PKCS5 padding. The constructor prepares the key and cipher
 * once, and every encrypt call re-initialises that cipher before use.
 */
package com.jalvadex.plugin;

import com.jalvadex.crypto.SymetricCipherException;
import com.jalvadex.l;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypto extends l {

    private SecretKey secretKey;
    private Cipher cipher;

    public AESEncrypto(byte[] key) throws SymetricCipherException {
        try {
            this.secretKey = new SecretKeySpec(key, "AES");
            this.cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        } catch (Exception e) {
            // A null or empty key, or any JCE failure, is rethrown here as SymetricCipherException
            // with the original cause kept.
            throw new SymetricCipherException(e.getLocalizedMessage(), e);
        }
    }

    public byte[] encrypt(byte[] plainText) throws SymetricCipherException {
        try {
            this.cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Padding always adds 1 to 16 bytes, so 20 plaintext bytes yield 32 bytes of output,
            // and 16 bytes also yield 32.
            baos.write(this.cipher.update(plainText));
            baos.write(this.cipher.doFinal());
            baos.flush();
            baos.close();
            return baos.toByteArray();
        } catch (Exception e) {
            throw new SymetricCipherException(e.getLocalizedMessage(), e);
        }
    }

}
