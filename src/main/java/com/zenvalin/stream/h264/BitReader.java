/*
 * Reads a stream one bit at a time, most significant bit first, holding the current byte and one
 * byte of lookahead. Each bit is also recorded as '0' or '1' in trace, and the static bitsRead
 * counts bits across all readers.
 */
package com.zenvalin.stream.h264;

import java.io.IOException;
import java.io.InputStream;

public class BitReader  {
	
  static protected int bitsRead;
  protected BitBuffer trace;
  private int currentByte;
  private int nextByte;
  private InputStream input;
  int bitIndex;

  public BitReader(InputStream input) throws IOException {
      this.trace = new BitBuffer();
      this.input = input;
      currentByte = input.read();
      nextByte = input.read();
  }

  public final int readBit() throws IOException {
      int result;
  
      // -1 is returned for every read once the stream is exhausted.
      if (bitIndex == 8) {
          currentByte = nextByte;
          nextByte = input.read();
          bitIndex = 0;
      }
      if (currentByte == -1)
          return -1;
  
      // For byte 0xA0 (10100000), bitIndex 0 gives 1 and bitIndex 1 gives 0.
      result = (currentByte >> (7 - bitIndex)) & 1;
      bitIndex++;
  
      BitBuffer buffer = trace;
  
      char c = (result == 0 ? '0' : '1');
      // Stops recording once trace holds 49 chars, keeping one slot free, until its length is
      // reset.
      if (buffer.length < buffer.chars.length - 1) {
          buffer.chars[buffer.length] = c;
          buffer.length++;
      }
  
      bitsRead++;
      return result;
  }
  
  public final long readBits(int n) throws IOException {
      if (n > 64) {
          throw new IllegalArgumentException("Can not readByte more then 64 bit");
      }
      long val = 0;
      for (int i = 0; i < n; i++) {
          int bit = readBit();
          if (bit == -1)
              return -1;
          val <<= 1;
          val |= bit;
      }
      return val;
  }

  public final long readRemainingBits() throws IOException {
      // Reads up to the next byte boundary: 5 bits at bitIndex 3, and none at bitIndex 8.
      return readBits(8 - bitIndex);
  }
}
