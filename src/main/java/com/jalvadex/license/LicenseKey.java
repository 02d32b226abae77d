/*
 * Holds user key bytes, copied at construction, and shows them as plain hex. generate makes a new
 * key by passing a key from RandomSource to the Packer that PackerFactory supplies for a class
 * name given as a string.
 */
package com.jalvadex.license;

import com.jalvadex.classpath.HexCodec;
import com.jalvadex.crypto.Packer;
import com.jalvadex.crypto.PackerFactory;
import com.jalvadex.crypto.RandomSource;

public class LicenseKey {
    private byte[] data;

    public LicenseKey(byte[] key) {
        this.data = new byte[key.length];
        System.arraycopy(key, 0, this.data, 0, key.length);
    }

    public byte[] getData() {
        return this.data;
    }

    public String toString() {
        // Same plain hex form that LicenseInputStream decodes for secure.userkey.
        HexCodec hexCodec = new HexCodec();
        return hexCodec.toHex(this.data);
    }

    public static LicenseKey generate() throws Exception {
        RandomSource random = new RandomSource();
        PackerFactory factory = PackerFactory.create("com.jalvadex.plugin.RSAFactory");
        Packer packer = factory.pack(random.generateKey());
        // Any failure from the random source, the factory or the packer propagates out of
        // generate, which declares Exception.
        return new LicenseKey(packer.getKey());
    }
}
