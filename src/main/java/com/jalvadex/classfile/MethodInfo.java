/*
 * Reads and writes one method record in the same layout as a field: flags, then name and
 * descriptor entries from the pool, then attributes. The attributes stay null when their count is
 * 0 and are written back with a count of 0.
 */
package com.jalvadex.classfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public
class MethodInfo {
	short accessFlags;
	ConstantPoolEntry name;
	ConstantPoolEntry descriptor;
	AttributeInfo[] attributes;
	
	public boolean read(DataInputStream in, ConstantPoolEntry[] pool)
		throws IOException
	{
		accessFlags = in.readShort();
		name = pool[in.readShort()];
		descriptor = pool[in.readShort()];
		short attribcount = in.readShort();
		
		if(attribcount != 0) {
			attributes = new AttributeInfo[attribcount];
			for(int i=0; i<attribcount; i++) {
				attributes[i] = new AttributeInfo();
				// read returns false as soon as an attribute is cut short or has a negative
				// length.
				if(!attributes[i].read(in, pool)) return false;
			}
		}
		
		return true;
	}
	
	public void write(DataOutputStream out, ConstantPoolEntry[] pool)
		throws IOException, Exception
	{
		out.writeShort(accessFlags);
		out.writeShort(ConstantPoolEntry.indexIn(name, pool));
		out.writeShort(ConstantPoolEntry.indexIn(descriptor, pool));
		
		if(attributes != null) {
			out.writeShort(attributes.length);
			for(int i=0; i<attributes.length; i++)
				attributes[i].write(out, pool);
		} else out.writeShort(0);
	}
}
