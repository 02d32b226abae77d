/*
 * Reads and writes one field record: access flags, then name and descriptor entries taken straight
 * from the pool by index, then its attributes. A record with no attributes keeps attributes null,
 * and write emits a count of 0 for it.
 */
package com.jalvadex.classfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public
class FieldInfo {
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
				// A failed attribute stops the read and leaves the later slots null.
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
