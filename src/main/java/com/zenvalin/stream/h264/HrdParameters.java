/*
 * Holds the hypothetical reference decoder parameters of an H.264 sequence as public fields that
 * callers fill directly, with no checks of their own.
 */
package com.zenvalin.stream.h264;

import java.util.Arrays;

public final class HrdParameters {
  
	public int cpbCount;
  public int bitRateScale;
  public int cpbSizeScale;
  public int[] bitRateValueMinus1;
  public int[] cpbSizeValueMinus1;
  public boolean[] cbrFlags;
  public int initialCpbRemovalDelayLength;
  public int cpbRemovalDelayLength;
  public int dpbOutputDelayLength;
  public int timeOffsetLength;

    @Override
    public String toString() {
        // Prints H.264 syntax element names as labels, so cpbCount shows under cpb_cnt_minus1 with
        // its value exactly as stored. A null array prints as null.
        return "HRDParameters{" +
                "cpb_cnt_minus1=" + cpbCount +
                ", bit_rate_scale=" + bitRateScale +
                ", cpb_size_scale=" + cpbSizeScale +
                ", bit_rate_value_minus1=" + Arrays.toString(bitRateValueMinus1) +
                ", cpb_size_value_minus1=" + Arrays.toString(cpbSizeValueMinus1) +
                ", cbr_flag=" + Arrays.toString(cbrFlags) +
                ", initial_cpb_removal_delay_length_minus1=" + initialCpbRemovalDelayLength +
                ", cpb_removal_delay_length_minus1=" + cpbRemovalDelayLength +
                ", dpb_output_delay_length_minus1=" + dpbOutputDelayLength +
                ", time_offset_length=" + timeOffsetLength +
                '}';
    }
}
