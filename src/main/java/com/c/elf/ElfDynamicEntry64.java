/*
 * Decodes one 16-byte entry, found at offset plus index times 16, into an 8-byte tag and an 8-byte
 * value, both read in the header's byte order.
 */
package com.c.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfDynamicEntry64 extends ElfFile.ElfEntry
{
	public ElfDynamicEntry64(ElfReader reader, ElfFile.ElfHeader h, long offset, int entryIndex) throws IOException
	{
		ByteBuffer dwbuffer = ByteBuffer.allocate(8);
		dwbuffer.order(h.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		// Each entry is 16 bytes long
		long base = offset + (entryIndex * 16);

		tag = reader.readLong(dwbuffer, base);
		value = reader.readLong(dwbuffer, base + 8);
	}
}
