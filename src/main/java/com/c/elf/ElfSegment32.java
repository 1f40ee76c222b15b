package com.c.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A dynamic entry of a 32-bit file: four-byte tag and value.
 */
public final class ElfSegment32 extends ElfFile.ElfEntry {
    public ElfSegment32(ElfReader reader, ElfFile.ElfHeader h, long offset, int entryIndex) throws IOException {
        ByteBuffer dwbuffer = ByteBuffer.allocate(4);
        dwbuffer.order(h.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Each entry is 8 bytes long
        long base = offset + (entryIndex * 8);

        tag = reader.readInt(dwbuffer, base);
        value = reader.readInt(dwbuffer, base + 4);
    }
}
