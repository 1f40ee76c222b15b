/*
 * Reads four 4-byte fields (name, type, flags, size) of one entry in a 32-bit ELF file.
 */
package com.c.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfSection32 extends ElfFile.ElfSection
{
	public ElfSection32(ElfReader reader, ElfFile.ElfHeader h, long index) throws IOException
	{
		ByteBuffer dwbuffer = ByteBuffer.allocate(4);
		dwbuffer.order(h.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		// Entry at the given index of the program header table
		long base = h.programHeaderOffset + (index * h.programHeaderEntrySize);

		// Fields sit at base plus 0, 4, 8 and 20; for example, offset 52, entry size 32 and index
		// 2 give base 116.
		name = reader.readInt(dwbuffer, base);
		type = reader.readInt(dwbuffer, base + 4);
		flags = reader.readInt(dwbuffer, base + 8);
		size = reader.readInt(dwbuffer, base + 20);
	}
}
