/*
 * Parses a whole class file into linked constant-pool entries and field, method and attribute
 * records, and writes it back out. read fills the pool first, then swaps each entry's indices for
 * the entry objects they name, so every later reference is an object. write needs a successful
 * read first and turns each object back into an index by matching it against the current pool, so
 * constants added in the meantime get their new slots.
 */
package com.jalvadex.classfile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public
class ClassFile {
	int magic;
	short minorVersion;
	short majorVersion;
	ConstantPoolEntry constantPool[];
	short accessFlags;
	ConstantPoolEntry thisClass;
	ConstantPoolEntry superClass;
	ConstantPoolEntry interfaces[];
	FieldInfo fields[];
	MethodInfo methods[];
	AttributeInfo attributes[];
	
	/**
	 * Set only at the end of a read that returned true; write refuses to run otherwise.
	 */
	boolean valid = false;
	
	public boolean read(InputStream in)
		throws IOException
	{
		DataInputStream din = new DataInputStream(in);
		magic = din.readInt();
		if(magic != 0xcafebabe) return false;
		minorVersion = din.readShort();
		majorVersion = din.readShort();
		// The stored count includes the unused slot 0, so entries are read into slots 1 through
		// length-1.
		constantPool = new ConstantPoolEntry[din.readShort()];
		
		constantPool[0] = new ConstantPoolEntry();
		for(int i=1; i<constantPool.length; i++) {
			constantPool[i] = new ConstantPoolEntry();
			if(!constantPool[i].read(din)) {System.out.println("pool");return false;}
			// Long and double entries, tags 5 and 6, take two slots; skipping the next slot leaves
			// it null, which the linking pass and write both pass over.
			if(constantPool[i].tag == 5 || constantPool[i].tag == 6) i++;
		}
		
		// Linking runs only after the whole pool is read, since an entry may refer to a slot that
		// comes after it.
		for(int i=1; i<constantPool.length; i++) {
			if(constantPool[i] != null) {
				if(constantPool[i].firstIndex > 0)
					constantPool[i].first = constantPool[constantPool[i].
						firstIndex];
				if(constantPool[i].secondIndex > 0)
					constantPool[i].second = constantPool[constantPool[i].
						secondIndex];
			}
		}
		
		accessFlags = din.readShort();
		thisClass = constantPool[din.readShort()];
		superClass = constantPool[din.readShort()];
		
		short interfaceCount = din.readShort();
		if(interfaceCount != 0) {
			interfaces = new ConstantPoolEntry[interfaceCount];
			for(int i=0; i<interfaceCount; i++) {
				short index = din.readShort();
				// Indices outside 1 through the last slot make read return false.
				if(index < 1 || index > constantPool.length-1)
					{System.out.println("interface");return false;}
				interfaces[i] = constantPool[index];
			}
		}
		
		short fieldCount = din.readShort();
		if(fieldCount != 0) {
			fields = new FieldInfo[fieldCount];
			for(int i=0; i<fieldCount; i++) {
				fields[i] = new FieldInfo();
				if(!fields[i].read(din, constantPool)) {System.out.println("field");return false;}
			}
		}
		
		short methodCount = din.readShort();
		if(methodCount != 0) {
			methods = new MethodInfo[methodCount];
			for(int i=0; i<methodCount; i++) {
				methods[i] = new MethodInfo();
				if(!methods[i].read(din, constantPool)) {System.out.println("method");return false;}
			}
		}
		
		short attribCount = din.readShort();
		if(attribCount != 0) {
			attributes = new AttributeInfo[attribCount];
			for(int i=0; i<attribCount; i++) {
				attributes[i] = new AttributeInfo();
				if(!attributes[i].read(din, constantPool)) {System.out.println("attribute");return false;}
			}
		}
		
		valid = true;
		return true;
	}
	
	public void write(OutputStream out)
		throws IOException, Exception
	{
		DataOutputStream dout = new DataOutputStream(out);
		
		if(!valid) throw new Exception("tried to write an invalid class");
		
		dout.writeInt(magic);
		dout.writeShort(minorVersion);
		dout.writeShort(majorVersion);
		// Writing the array length keeps the count one above the last slot, including any
		// constants added since reading.
		dout.writeShort(constantPool.length);
		
		// Slot 0 is never written, and the null slots after long and double entries are skipped,
		// matching the layout read gave them.
		for(int i=1; i<constantPool.length; i++)
			if(constantPool[i] != null) constantPool[i].write(dout, 
					constantPool);
		
		dout.writeShort(accessFlags);
		dout.writeShort(ConstantPoolEntry.indexIn(thisClass, constantPool));
		// The root class has super-class index 0, read as the slot-0 placeholder.
		dout.writeShort(superClass.tag == -1 ? 0 :
			ConstantPoolEntry.indexIn(superClass, constantPool));
		
		if(interfaces != null) {
			dout.writeShort(interfaces.length);
			for(int i=0; i<interfaces.length; i++)
				dout.writeShort(ConstantPoolEntry.indexIn(interfaces[i],
					constantPool));
		} else dout.writeShort(0);
		
		if(fields != null) {
			dout.writeShort(fields.length);
			for(int i=0; i<fields.length; i++)
				fields[i].write(dout, constantPool);
		} else dout.writeShort(0);
		
		if(methods != null) {
			dout.writeShort(methods.length);
			for(int i=0; i<methods.length; i++)
				methods[i].write(dout, constantPool);
		} else dout.writeShort(0);
		
		if(attributes != null) {
			dout.writeShort(attributes.length);
			for(int i=0; i<attributes.length; i++)
				attributes[i].write(dout, constantPool);
		} else dout.writeShort(0);
	}
	
	/**
	 * Returns the slot of a matching entry and appends newentry only when none matches: with a
	 * pool of length 20 and no match, newentry lands in slot 20. Its first and second must be
	 * objects from this pool, since matching compares them by reference.
	 */
	public short addConstant(ConstantPoolEntry newentry)
		throws Exception
	{
		ConstantPoolEntry existing = newentry.findIn(constantPool);
		if(existing != null) return ConstantPoolEntry.indexIn(existing,
			constantPool);
		
		ConstantPoolEntry[] newpool = new ConstantPoolEntry[constantPool.length+1];
		for(int i=1; i<constantPool.length; i++) newpool[i] = constantPool[i];
		newpool[constantPool.length] = newentry;
		constantPool = newpool;
		
		return ConstantPoolEntry.indexIn(newentry, constantPool);
	}
	
	public void addAttribute(AttributeInfo attribute) {
		if(attributes != null) {
			AttributeInfo[] newattrs = new AttributeInfo[1+attributes.length];
			for(int i=0; i<attributes.length; i++) newattrs[i] = attributes[i];
			newattrs[attributes.length] = attribute;
			attributes = newattrs;
		} else {
			attributes = new AttributeInfo[1];
			attributes[0] = attribute;
		}
	}
	
	/**
	 * Compares the name's text exactly and returns the first attribute that matches, or null when
	 * there are none.
	 */
	public AttributeInfo findAttribute(String name) {
		if(attributes == null) return null;
		for(int i=0; i<attributes.length; i++)
			if(name.compareTo(attributes[i].name.utf8) == 0)
				return attributes[i];
		return null;
	}
	
	public boolean isValid() {return valid;}
}
