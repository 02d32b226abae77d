/*
 * Holds one class-file attribute as a constant-pool name entry and its raw bytes, which are kept
 * uninterpreted; write finds the name again by matching it against the pool it is given.
 */
package com.jalvadex.classfile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public
class AttributeInfo {
	ConstantPoolEntry name;
	byte[] info;
	
	public boolean read(DataInputStream in, ConstantPoolEntry[] pool)
		throws IOException
	{
		name = pool[in.readShort()];
		int length = in.readInt();
		if(length < 0) return false;
		
		// Reading in chunks of at most 8192 bytes lets buf grow only as bytes arrive, instead of
		// allocating the declared length up front.
		byte[] chunk = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream buf = new ByteArrayOutputStream(chunk.length);
		int remaining = length;
		
		while(remaining > 0) {
			int count = in.read(chunk, 0, Math.min(chunk.length, remaining));
			//stream ended before the attribute was complete
			if(count < 0) break;
			buf.write(chunk, 0, count);
			remaining -= count;
		}
		
		info = buf.toByteArray();
		// False when the stream ended early, in which case info still holds the bytes that were
		// read.
		return remaining == 0;
	}
	
	public void write(DataOutputStream out, ConstantPoolEntry[] pool)
		throws IOException, Exception
	{
		out.writeShort(ConstantPoolEntry.indexIn(name, pool));
		out.writeInt(info.length);
		out.write(info, 0, info.length);
	}

	public AttributeInfo(ConstantPoolEntry name, byte[] info) {
		this.name = name;
		this.info = info;
	}

	public AttributeInfo() {
		super();
	}

	public byte[] getInfo() {
		return info;
	}

	public void setInfo(byte[] info) {
		this.info = info;
	}
}
