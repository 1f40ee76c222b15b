/*
 * Derives H.264 picture size and profile details from lists of SPS and PPS frames, kept as passed
 * in. Both getters parse the first SPS with SpsParser on first use, and the parsed flag stops
 * repeat parsing. With no SPS they throw IllegalStateException.
 */
package com.zenvalin.stream.h264;

import java.io.IOException;
import java.util.List;

public final class H264Config extends VideoConfig {

	private boolean parsed;
	private final List spsList;
	private final List ppsList;
	private final int nalLengthSize;

	 /**
	  * The 3-byte start code is skipped, so idx 1, 2 and 3 reach the profile, constraint and level
	  * bytes after the NAL header. Returns 0 if there is no SPS or it is too short.
	  */
	 private int readProfileByte(int idx) {
        if (!spsList.isEmpty()) {
            byte[] sps = ((H264Frame) spsList.get(0)).getData();
            if (sps.length > idx + 3)
                return sps[idx + 3] & 0xff;
        }
        return 0;
    }
	  
	  private void parseSps() {
	      if (spsList.size() == 0) {
	          throw new IllegalStateException("Sps isn't set");
	      }
	      try {
	          SpsParser spsParser = new SpsParser(((H264Frame)spsList.get(0)).getData());
	          SequenceParameterSet sps = spsParser.sps;
	  
	          width = (sps.picWidthInMbsMinus1 + 1) * 16
	                  - (sps.frameCroppingFlag ? sps.frameCropLeftOffset * 2
	                          + sps.frameCropRightOffset * 2 : 0);
	  
	          // A non-frame-only stream doubles the height, since its map units span two fields,
	          // and each crop unit counts 2 pixels. For example, 68 units, frame-only, with a
	          // bottom crop of 4 gives 1088 - 8 = 1080.
	          height = (2 - (sps.frameMbsOnlyFlag ? 1 : 0)) * (sps.picHeightInMapUnitsMinus1 + 1) * 16
	                  - (sps.frameCroppingFlag ? sps.frameCropTopOffset * 2
	                          + sps.frameCropBottomOffset * 2 : 0);
	  
	          // Skipped on IOException, so the next getter call parses again.
	          parsed = true;
	      } catch (IOException e) {
	          // Ignore
	      }
	  }
	  
	  @Override
	  public String toString() {
	      StringBuilder sb = new StringBuilder();
	      sb.append("H264 Video\n");
	      sb.append(String.format("  Profile indication: 0x%02X\n", readProfileByte(1)));
	      sb.append(String.format("  Profile compatibility: 0x%02X\n", readProfileByte(2)));
	      sb.append(String.format("  Level indication: 0x%02X\n", readProfileByte(3)));
	      sb.append("  Nal Unit length size: " + nalLengthSize + " bytes\n");
	      sb.append("  SPS count: " + spsList.size() + "\n");
	      sb.append("  PPS count: " + ppsList.size() + "\n");
	  
	      return sb.toString();
	  }
	  
	  public H264Config(List spsList, List ppsList) {
        nalLengthSize = 0;
		    this.spsList = spsList;
		    this.ppsList = ppsList;
	  }
	
	  @Override
	  public int getWidth() {
		    if (!parsed) {
	        parseSps();
	    }
	    return super.getWidth();
	  }
	
	  @Override
	  public int getHeight() {
		    if (!parsed) {
	        parseSps();
	    }
	    return super.getHeight();
	  }
}
