/*
 * Reads sh_info of the first section header of a 32-bit file, which ElfFile uses as the program
 * header count when the header's count is 0xFFFF.
 */
package com.c.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfSectionList32 extends ElfFile.ElfSectionList {
    /**
     * sh_info sits at byte 28 because the seven fields before it are four bytes each.
     */
    public ElfSectionList32(ElfReader reader, ElfFile.ElfHeader h) throws IOException {
        ByteBuffer dwbuffer = ByteBuffer.allocate(4);
        dwbuffer.order(h.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // sh_info of the first section header entry
        info = reader.readInt(dwbuffer, h.sectionHeaderOffset + 28);
    }
}
