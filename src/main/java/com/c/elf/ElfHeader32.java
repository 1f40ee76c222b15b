/*
 * Reads the fields of a 32-bit ELF file header from fixed byte offsets, in the given byte order,
 * through a 4-byte buffer. The reader is kept so that the factory methods can build 32-bit
 * section-list, section and entry readers over the same file. Those readers take this header, so
 * they see its offsets, sizes and byte order.
 */
package com.c.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfHeader32 extends ElfFile.ElfHeader
{
	private final ElfReader reader;

	public ElfHeader32(boolean bigEndian, ElfReader reader) throws IOException
	{
		this.bigEndian = bigEndian;
		this.reader = reader;

		ByteBuffer wbuffer = ByteBuffer.allocate(4);
		wbuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		type = reader.readShort(wbuffer, 16);

		// In the 32-bit layout these two offsets are 4-byte words at 28 and 32, so the 16-bit
		// fields that follow start at 42.
		programHeaderOffset = reader.readInt(wbuffer, 28);
		sectionHeaderOffset = reader.readInt(wbuffer, 32);

		programHeaderEntrySize = reader.readShort(wbuffer, 42);
		programHeaderCount = reader.readShort(wbuffer, 44);

		sectionHeaderEntrySize = reader.readShort(wbuffer, 46);
		sectionHeaderCount = reader.readShort(wbuffer, 48);

		sectionNameIndex = reader.readShort(wbuffer, 50);
	}

	@Override
	public final ElfFile.ElfSectionList getSectionList() throws IOException
	{
		return new ElfSectionList32(reader, this);
	}

	@Override
	public final ElfFile.ElfSection getSection(long index) throws IOException
	{
		return new ElfSection32(reader, this, index);
	}

	@Override
	public final ElfFile.ElfEntry getEntry(long offset, int entryIndex) throws IOException
	{
		// Here entries are built as ElfSegment32 objects, not as the dynamic-entry type that the
		// 64-bit header returns.
		return new ElfSegment32(reader, this, offset, entryIndex);
	}
}
