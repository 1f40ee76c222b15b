package com.c.elf;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * An open ELF file: its header, its program header entries (read as {@link ElfSection}) and the
 * entries of its dynamic segment.
 */
public final class ElfFile implements Closeable {
    /** "\177ELF" read as a little-endian int. */
    public static final long MAGIC = 0x464C457FL;
    public static final long DT_NULL = 0;
    public static final long DT_NEEDED = 1;
    public static final long DT_STRTAB = 5;
    public static final long PT_LOAD = 1;
    public static final long PT_DYNAMIC = 2;
    /** Program header count that says the real count is in the first section header. */
    private static final int PN_XNUM = 0xFFFF;

    private final FileInputStream stream;
    private final ElfReader reader;

    public ElfFile(File file) throws FileNotFoundException {
        stream = new FileInputStream(file);
        reader = new ElfReader(stream.getChannel());
    }

    /**
     * Reads the identification bytes and returns the 32- or 64-bit header in the file's byte
     * order.
     */
    public ElfHeader getHeader() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        if (reader.readInt(buffer, 0) != MAGIC) {
            throw new IOException("Not an ELF file");
        }
        short elfClass = reader.readByte(buffer, 4);
        boolean bigEndian = reader.readByte(buffer, 5) == 2;
        if (elfClass == 1) {
            return new ElfHeader32(bigEndian, reader);
        } else if (elfClass == 2) {
            return new ElfHeader64(bigEndian, reader);
        }
        throw new IOException("Invalid ELF class " + elfClass);
    }

    /**
     * The entries of the dynamic segment up to DT_NULL; empty when the file has none.
     */
    public List<ElfEntry> getDynamicEntries() throws IOException {
        ElfHeader header = getHeader();
        List<ElfEntry> entries = new ArrayList<>();
        long count = programHeaderCount(header);
        for (long i = 0; i < count; i++) {
            ElfSection section = header.getSection(i);
            if (section.name == PT_DYNAMIC) {
                ElfEntry entry;
                for (int j = 0; (entry = header.getEntry(section.type, j)).tag != DT_NULL; j++) {
                    entries.add(entry);
                }
                break;
            }
        }
        return entries;
    }

    /**
     * The names of the DT_NEEDED entries, read from the dynamic string table.
     */
    public List<String> getNeededLibraries() throws IOException {
        ElfHeader header = getHeader();
        List<Long> nameOffsets = new ArrayList<>();
        long stringTable = 0;
        for (ElfEntry entry : getDynamicEntries()) {
            if (entry.tag == DT_NEEDED) {
                nameOffsets.add(entry.value);
            } else if (entry.tag == DT_STRTAB) {
                stringTable = fileOffset(header, entry.value);
            }
        }
        List<String> names = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.allocate(1);
        for (long nameOffset : nameOffsets) {
            names.add(reader.readString(buffer, stringTable + nameOffset));
        }
        return names;
    }

    private static long programHeaderCount(ElfHeader header) throws IOException {
        if (header.programHeaderCount == PN_XNUM) {
            return header.getSectionList().info;
        }
        return header.programHeaderCount;
    }

    /**
     * Maps a virtual address to its file offset through the loadable segment that holds it.
     */
    private static long fileOffset(ElfHeader header, long address) throws IOException {
        long count = programHeaderCount(header);
        for (long i = 0; i < count; i++) {
            ElfSection section = header.getSection(i);
            if (section.name == PT_LOAD && section.flags <= address && address < section.flags + section.size) {
                return address - section.flags + section.type;
            }
        }
        throw new IOException("Address " + address + " is in no loadable segment");
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    /**
     * The file header fields that the readers use.
     */
    public abstract static class ElfHeader {
        public boolean bigEndian;
        public int type;
        public long programHeaderOffset;
        public long sectionHeaderOffset;
        public int programHeaderEntrySize;
        public int programHeaderCount;
        public int sectionHeaderEntrySize;
        public int sectionHeaderCount;
        public int sectionNameIndex;

        public abstract ElfSectionList getSectionList() throws IOException;

        public abstract ElfSection getSection(long index) throws IOException;

        public abstract ElfEntry getEntry(long offset, int entryIndex) throws IOException;
    }

    /**
     * One program header table entry as ElfSection32/64 read it: name holds the segment type,
     * type its file offset, flags its virtual address and size its size in memory.
     */
    public abstract static class ElfSection {
        public long name;
        public long type;
        public long flags;
        public long size;
    }

    /**
     * The first section header entry; its info field holds the program header count when the
     * header's own count is 0xffff.
     */
    public abstract static class ElfSectionList {
        public long info;
    }

    /**
     * One dynamic entry: a DT_* tag and its value.
     */
    public abstract static class ElfEntry {
        public long tag;
        public long value;
    }
}
