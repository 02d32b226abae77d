/*
 * Holds a MAC address as a private copy of its bytes and prints it as colon-separated hex.
 * getLocalMacAddress starts from six 0xff bytes, the value License treats as any MAC. On Windows
 * it replaces them with the first Physical Address value found in the ipconfig /all output,
 * decoded with a dash separator. A failure while reading or decoding that output propagates to the
 * caller.
 */
package com.jalvadex.license;

import com.jalvadex.classpath.HexCodec;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class MacAddress {
    private byte[] macAddress;

    public MacAddress(byte[] macAddr) {
        this.macAddress = new byte[macAddr.length];
        System.arraycopy(macAddr, 0, this.macAddress, 0, macAddr.length);
    }

    public byte[] getMacAddress() {
        return this.macAddress;
    }

    public String toString() {
        HexCodec codec = new HexCodec(":");
        return codec.toHex(this.macAddress);
    }

    public static MacAddress getLocalMacAddress()
        throws Exception {
        // NOTE : Windows 以外では ff:ff:ff:ff:ff:ff のまま
        byte[] macAddr = {(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};

        if (System.getProperty("os.name").indexOf("Windows") != -1) {
            String hexStr = readWindowsMacAddress();
            HexCodec hexCodec = new HexCodec("-");
            // Uses a dash separator to match the text taken from the ipconfig line.
            macAddr = hexCodec.fromHex(hexStr);
        }
        return new MacAddress(macAddr);
    }

    private static String readWindowsMacAddress()
        throws Exception {
        // Only standard output is read; the process's error stream and exit status are not
        // checked.
        Process process = Runtime.getRuntime().exec("ipconfig /all");

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while (true) {
                if ((line = reader.readLine()) == null) {
                    // Reaching the end of the output without a match ends the search with an
                    // exception, which getLocalMacAddress passes on.
                    throw new Exception("[ERROR] can't get windows MAC Address");
                }
                line = line.trim();
                // Lines are trimmed before matching, and only the first matching line is used, so
                // any later adapters are ignored.
                if (line.startsWith("Physical Address")) {
                    // Splitting on colons drops the label: for "Physical Address. . . : value" the
                    // second token is " value", which is then trimmed.
                    StringTokenizer tokenizer = new StringTokenizer(line, ":");
                    tokenizer.nextToken();
                    line = tokenizer.nextToken();
                    return line.trim();
                }
            }
        } finally {
            // Closes the reader over the process output even when a line is not found or reading
            // fails.
            if (reader != null) {
                reader.close();
            }
        }
    }
}
