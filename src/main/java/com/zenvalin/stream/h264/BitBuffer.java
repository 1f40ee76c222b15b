/*
 * Fixed 50-char buffer of trace characters; toString returns the first length of them.
 */
package com.zenvalin.stream.h264;

public final class BitBuffer {
    char[] chars;
    int length;

    public BitBuffer() {
       chars = new char[50];
    }

    @Override
    public  String toString() {
        return new String(chars, 0, length);
    }
    
}
