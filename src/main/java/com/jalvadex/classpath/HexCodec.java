package com.jalvadex.classpath;

import java.util.regex.Pattern;

/**
 * Turns bytes into hex text and back. Without a separator each byte is two digits; with one, the
 * fields between separators are hex numbers of one or more digits, each giving one byte.
 */
public class HexCodec {
	private static final String DIGITS = "0123456789abcdef";
	private String separator;

	public HexCodec() {
		this("");
	}

	public HexCodec(String separator) {
		this.separator = separator;
	}

	public String toHex(byte[] data) {
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < data.length; i++) {
			if(i > 0) buf.append(separator);
			buf.append(DIGITS.charAt((data[i] >> 4) & 0xf));
			buf.append(DIGITS.charAt(data[i] & 0xf));
		}
		return buf.toString();
	}

	/**
	 * @throws NumberFormatException when the text is not hex in this codec's form
	 */
	public byte[] fromHex(String hex) {
		String fields[];
		if(separator.length() == 0) {
			if(hex.length() % 2 != 0) throw new NumberFormatException("odd number of hex digits: " + hex);
			fields = new String[hex.length() / 2];
			for(int i = 0; i < fields.length; i++) fields[i] = hex.substring(2 * i, 2 * i + 2);
		} else {
			fields = hex.split(Pattern.quote(separator), -1);
		}
		byte[] data = new byte[fields.length];
		for(int i = 0; i < fields.length; i++) {
			if(fields[i].length() == 0) throw new NumberFormatException("empty hex field: " + hex);
			int value = 0;
			for(int j = 0; j < fields[i].length(); j++) {
				int digit = DIGITS.indexOf(Character.toLowerCase(fields[i].charAt(j)));
				if(digit < 0) throw new NumberFormatException("not hex: " + hex);
				value = (value << 4) | digit;
			}
			data[i] = (byte) value;
		}
		return data;
	}
}
