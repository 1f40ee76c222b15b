/*
 * Reads the fields of a 64-bit ELF file header from fixed byte offsets, in the given byte order,
 * through an 8-byte buffer. The reader is kept so that the factory methods can build 64-bit
 * section-list, section and dynamic-entry readers over the same file. Each of those readers takes
 * this header to get its byte order and table positions.
 */
package com.c.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfHeader64 extends ElfFile.ElfHeader
{
	private final ElfReader reader;

	public ElfHeader64(boolean bigEndian, ElfReader reader) throws IOException
	{
		this.bigEndian = bigEndian;
		this.reader = reader;

		ByteBuffer qwbuffer = ByteBuffer.allocate(8);
		qwbuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		type = reader.readShort(qwbuffer, 16);

		// These offsets are 8-byte words at 32 and 40, which moves the later 16-bit fields to 54
		// through 62, against 42 through 50 in the 32-bit header.
		programHeaderOffset = reader.readLong(qwbuffer, 32);
		sectionHeaderOffset = reader.readLong(qwbuffer, 40);

		programHeaderEntrySize = reader.readShort(qwbuffer, 54);
		programHeaderCount = reader.readShort(qwbuffer, 56);

		sectionHeaderEntrySize = reader.readShort(qwbuffer, 58);
		sectionHeaderCount = reader.readShort(qwbuffer, 60);

		sectionNameIndex = reader.readShort(qwbuffer, 62);
	}

	@Override
	public final ElfFile.ElfSectionList getSectionList() throws IOException
	{
		return new ElfSectionList64(reader, this);
	}

	@Override
	public final ElfFile.ElfSection getSection(long index) throws IOException
	{
		return new ElfSection64(reader, this, index);
	}

	@Override
	public final ElfFile.ElfEntry getEntry(long offset, int entryIndex) throws IOException
	{
		// Each entry is read as 16 bytes, a tag and a value, through ElfDynamicEntry64.
		return new ElfDynamicEntry64(reader, this, offset, entryIndex);
	}
}
