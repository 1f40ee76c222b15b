/*
 * Checks the ELF reader against a real system binary and against a file that is not ELF. The first
 * test opens /bin/ls and reads its header, its dynamic section and its needed libraries. The
 * second writes a short shell script to a temp file and expects reading it to fail with an
 * IOException.
 */
package com.c.elf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class ElfFileTest {

    /** /bin/ls of the machine: a 64-bit little-endian executable linked against libc (x86_64 and aarch64 alike). */
    @Test
    public void readsHeaderAndNeededLibrariesOfBinLs() throws Exception {
        try (ElfFile elf = new ElfFile(new File("/bin/ls"))) {
            ElfFile.ElfHeader header = elf.getHeader();
            assertTrue(header instanceof ElfHeader64);
            assertFalse(header.bigEndian);
            // 56 and 64 are the ELF64 program-header and section-header entry sizes, so these two
            // checks also confirm the 64-bit layout.
            assertEquals(56, header.programHeaderEntrySize);
            assertEquals(64, header.sectionHeaderEntrySize);

            List<ElfFile.ElfEntry> dynamic = elf.getDynamicEntries();
            assertFalse(dynamic.isEmpty());
            assertTrue(elf.getNeededLibraries().contains("libc.so.6"));
        }
    }

    @Test(expected = java.io.IOException.class)
    public void rejectsAFileWithoutTheElfMagic() throws Exception {
        File notElf = File.createTempFile("notelf", ".txt");
        notElf.deleteOnExit();
        java.nio.file.Files.write(notElf.toPath(), "#!/bin/sh\n".getBytes("US-ASCII"));
        // The expected IOException may come from the constructor or from getHeader; either one
        // makes the test pass.
        try (ElfFile elf = new ElfFile(notElf)) {
            elf.getHeader();
        }
    }
}
