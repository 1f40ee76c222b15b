package com.zenvalin.stream.h264;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SpsParser {
    SequenceParameterSet sps;
    
    /**
     * With a start code at the front, parsing begins after it: 00 00 01 xx gives offset 4.
     * Otherwise the whole array is parsed from byte 0.
     */
    public SpsParser(byte[] data) throws IOException {
    	 int start = findStartCode(0, data);
       if (start == -1) {
     		  start = 0;
     	 }
    	 InputStream is = new ByteArrayInputStream(data, start, data.length - start);
       sps = SequenceParameterSet.parse(is);
    }

    /**
     * Looks within the first four bytes for a zero byte followed by a one and returns
     * the offset three bytes after that zero, or -1 if there is none.
     */
    private static int findStartCode(int start, byte[] iframe) {
	      int off = start;
	      int end;
	      do {
	          if (off >= 4) {
	              return -1;
	          }
	          end = off + 3;
	          if (iframe.length <= end) {
	              return -1;
	          }
	          if (iframe[off] != 0) {
	              return -1;
	          }
	          off++;
	      } while (iframe[off] != 1);
	      return end;
    }
}
