/*
 * Decodes H.264 Exp-Golomb codes, signed mappings and single flags on top of BitReader. After each
 * field, logField clears the trace, so the next field's bits are recorded from empty and the
 * 49-char trace limit is not reached across fields.
 */
package com.zenvalin.stream.h264;

import java.io.IOException;
import java.io.InputStream;

public final class ExpGolombReader extends BitReader   {

	private void logField(String nameIn, String value) {
    StringBuilder sb = new StringBuilder();
    String bytePos = "" + (bitsRead - trace.length);
    int padding = 8 - bytePos.length();
    sb.append("@" + bytePos);
    for (int i = 0; i < padding; i++)
        sb.append(' ');
    sb.append(nameIn);
    int lPadding = 100 - sb.length() - trace.length;
    for (int i = 0; i < lPadding; i++)
        sb.append(' ');
    sb.append(trace).append(" (" + value + ")");
    trace.length = 0;
	}
	
  /**
   * Counts leading zeros up to the first 1, then reads that many bits. "00101" has 2 zeros and
   * suffix 01, so the value is 3 + 1 = 4; a lone "1" is 0.
   */
  private int readExpGolomb() throws IOException {
      int shift = 0;
      while (readBit() == 0)
          ++shift;
      long ret = shift > 0 ? ((1 << shift) - 1 + readBits(shift)) : 0;
      return (int) ret;
  }
  public ExpGolombReader(InputStream input) throws IOException {
      super(input);
  }

  public int readUnsigned(String name) throws IOException {
      int ret = readExpGolomb();
      logField(name, String.valueOf(ret));
      return ret;
  }

  public long readLoggedBits(int count, String name) throws IOException {
      long ret = readBits(count);
      logField(name, String.valueOf(ret));
      return ret;
  }

  public int readSigned(String name) throws IOException {
      int ret = readExpGolomb();
      int sign = ret & 0x1;
      // Maps codes 1, 2, 3, 4 to 1, -1, 2, -2. For 4, sign is 0, so 4 >> 1 = 2 is multiplied by
      // -1.
      ret = (ret >> 1) + sign;
      ret *= ((sign << 1) - 1);
      logField(name, String.valueOf(ret));
      return ret;
  }

  public boolean readFlag(String nameIn) throws IOException {
      boolean flag = readBit() == 0 ? false : true;
      logField(nameIn, flag ? "1" : "0");
      return flag;
  }
}
