/*
 * Models one constant-pool slot: a tag, the linked entries it refers to, and the literal value it
 * holds. read stores references as indices only, and ClassFile.read later fills first and second
 * from them. write, matches and indexIn all work from those linked objects, which lets ClassFile
 * reuse an equivalent constant instead of adding a duplicate.
 */
package com.jalvadex.classfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public
class ConstantPoolEntry {
	int tag;
	ConstantPoolEntry first, second;
	/**
	 * -1 marks that no index was read; ClassFile.read links only indices above 0.
	 */
	short firstIndex = -1, secondIndex = -1;
	String utf8;
	int intValue;
	long longValue;
	float floatValue;
	double doubleValue;
	
	/**
	 * Reads a tag and its body and returns false for any tag it does not handle, leaving the
	 * stream just past the tag byte.
	 */
	public boolean read(DataInputStream in)
		throws IOException
	{
		// The tag byte is widened with its sign, so bytes above 127 give negative tags, which read
		// refuses like any other unknown tag.
		tag = in.readByte();
		
		switch(tag) {
			case 7:
			case 8:
			case 16:
			case 19:
			case 20:
				// These tags hold one index. ClassFile.read links it to first once the whole
				// pool is read.
				firstIndex = in.readShort();
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				firstIndex = in.readShort();
				secondIndex = in.readShort();
				break;
			case 15:
				// The reference kind is kept in intValue.
				intValue = in.readUnsignedByte();
				firstIndex = in.readShort();
				break;
			case 17:
			case 18:
				// The first index points into the BootstrapMethods attribute, not the pool, so it
				// is kept in intValue.
				intValue = in.readUnsignedShort();
				secondIndex = in.readShort();
				break;
			case 1:
			case 2:
				// The length and modified UTF-8 bytes of the class-file format.
				utf8 = in.readUTF();
				break;
			case 3:
				intValue = in.readInt();
				break;
			case 4:
				floatValue = in.readFloat();
				break;
			case 5:
				longValue = in.readLong();
				break;
			case 6:
				doubleValue = in.readDouble();
				break;
			default:
				return false;
		}
		
		return true;
	}
	
	public void write(DataOutputStream out, ConstantPoolEntry[] pool)
		throws IOException, Exception
	{
		out.write(tag);
		
		switch(tag) {
			case 7:
			case 8:
			case 16:
			case 19:
			case 20:
				// Linked entries are written as their current slot, found by matching, so first
				// must be present in pool.
				out.writeShort(ConstantPoolEntry.indexIn(first, pool));
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				out.writeShort(ConstantPoolEntry.indexIn(first, pool));
				out.writeShort(ConstantPoolEntry.indexIn(second, pool));
				break;
			case 15:
				out.writeByte(intValue);
				out.writeShort(ConstantPoolEntry.indexIn(first, pool));
				break;
			case 17:
			case 18:
				out.writeShort(intValue);
				out.writeShort(ConstantPoolEntry.indexIn(second, pool));
				break;
			case 1:
			case 2:
				out.writeUTF(utf8);
				break;
			case 3:
				out.writeInt(intValue);
				break;
			case 4:
				out.writeFloat(floatValue);
				break;
			case 5:
				out.writeLong(longValue);
				break;
			case 6:
				out.writeDouble(doubleValue);
				break;
			default:
				throw new Exception("constant pool item bad type");
		}
	}

	/**
	 * Returns the first slot, counting from 0, whose entry matches item, and throws when none
	 * does. An entry with tag -1 never matches, so the slot-0 placeholder is never found here.
	 */
	public
	static short indexIn(ConstantPoolEntry item, ConstantPoolEntry[] pool)
		throws Exception
	{
		for(int i=0; i<pool.length; i++)
			if(item.matches(pool[i])) return (short)i;
		throw new Exception("item not in constant pool");
	}
	
	/**
	 * Reference tags compare their linked entries by identity, not by content. Values compare with
	 * ==, so a float or double NaN never matches itself and 0.0 matches -0.0.
	 */
	public boolean matches(ConstantPoolEntry that) {
		if(that == null)
			return false;
		else if(that.tag != this.tag)
			return false;
		
		switch(that.tag) {
			case 7:
			case 8:
			case 16:
			case 19:
			case 20:
				return this.first == that.first;
			case 9:
			case 10:
			case 11:
			case 12:
				return (this.first == that.first) &&
						(this.second == that.second);
			case 15:
				return (this.intValue == that.intValue) &&
						(this.first == that.first);
			case 17:
			case 18:
				return (this.intValue == that.intValue) &&
						(this.second == that.second);
			case 1:
			case 2:
				return that.utf8.compareTo(this.utf8) == 0;
			case 3:
				return this.intValue == that.intValue;
			case 4:
				return this.floatValue == that.floatValue;
			case 5:
				return this.longValue == that.longValue;
			case 6:
				return this.doubleValue == that.doubleValue;
		}
		
		return false;
	}
	
	/**
	 * Works like indexIn, but skips slot 0 and returns null instead of throwing.
	 */
	public ConstantPoolEntry findIn(ConstantPoolEntry[] pool) {
		for(int i=1; i<pool.length; i++)
			if(this.matches(pool[i])) return pool[i];
		return null;
	}
	
	public ConstantPoolEntry(String s) {
		this.tag = 1;
		this.utf8 = s;
	}
	
	/**
	 * Tag -1 is the slot-0 placeholder; read overwrites it.
	 */
	public ConstantPoolEntry() {
		this.tag = -1;
	}
}
