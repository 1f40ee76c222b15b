/*
 * Reads the name, type, flags and size fields of one entry in a 64-bit ELF file.
 */
package com.c.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfSection64 extends ElfFile.ElfSection
{
	public ElfSection64(ElfReader reader, ElfFile.ElfHeader h, long index) throws IOException
	{
		ByteBuffer qwbuffer = ByteBuffer.allocate(8);
		qwbuffer.order(h.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		// Entry at the given index of the program header table
		long base = h.programHeaderOffset + (index * h.programHeaderEntrySize);

		// Only name is a 4-byte int; the rest are 8-byte words. Offset 64, entry size 56 and index
		// 1 put size at 160.
		name = reader.readInt(qwbuffer, base);
		type = reader.readLong(qwbuffer, base + 8);
		flags = reader.readLong(qwbuffer, base + 16);
		size = reader.readLong(qwbuffer, base + 40);
	}
}
