/*
 * Reads numbers and NUL-terminated strings from a file channel, one positioned read per value.
 * Positioned reads leave the channel position alone, so calls can come in any order. Each call
 * refills and rewinds the caller's buffer, whose byte order decides how the bytes become a number.
 */
package com.c.elf;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads unsigned values at absolute file offsets. The caller's buffer gives the byte order and
 * must hold the value read (8 bytes for readLong).
 */
public final class ElfReader {
    private final FileChannel channel;

    public ElfReader(FileChannel channel) {
        this.channel = channel;
    }

    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // Masking with 0xFFFFFFFFL widens without sign extension, so bytes FF FF FF FF read as
        // 4294967295 rather than -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public int readShort(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    public short readByte(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 1);
        return (short) (buffer.get() & 0xFF);
    }

    /**
     * Reads a NUL-terminated string starting at the given offset.
     */
    public String readString(ByteBuffer buffer, long offset) throws IOException {
        StringBuilder builder = new StringBuilder();
        short b;
        // Reads one byte per call and stops at the first zero byte; end of file before that byte
        // throws EOFException from read.
        while ((b = readByte(buffer, offset++)) != 0) {
            // Each byte becomes the char with the same code (0 to 255), so bytes are not decoded
            // as UTF-8.
            builder.append((char) b);
        }
        return builder.toString();
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        // The limit makes the channel fill exactly length bytes even in a larger buffer, e.g. one
        // byte into an eight-byte buffer.
        buffer.limit(length);
        int done = 0;
        while (done < length) {
            // A read may return fewer bytes than asked, so the next read starts at offset + done.
            int n = channel.read(buffer, offset + done);
            if (n == -1) {
                throw new EOFException();
            }
            done += n;
        }
        // Rewinding lets the caller's get start at the first byte just read.
        buffer.position(0);
    }
}
