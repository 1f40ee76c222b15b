/*
 * Parses one H.264 scaling list, where each entry is the previous one plus a signed delta, wrapped
 * into 0..255.
 */
package com.zenvalin.stream.h264;

import java.io.IOException;

public final class ScalingList {
	public int[] scalingList;
  public boolean useDefaultMatrix;

    public static ScalingList parseScalingList(ExpGolombReader reader, int sizeOfScalingList) throws IOException {
        ScalingList scalingList = new ScalingList();
        scalingList.scalingList = new int[sizeOfScalingList];
        int lastScale = 8;
        int nextScale = 8;
        for (int j = 0; j < sizeOfScalingList; j++) {
            // Once nextScale hits 0, no more deltas are read and the remaining entries repeat
            // lastScale. With lastScale 8, a first delta of -8 gives 0, which sets
            // useDefaultMatrix and fills every entry with 8.
            if (nextScale != 0) {
                int deltaScale = reader.readSigned("deltaScale");
                nextScale = (lastScale + deltaScale + 256) % 256;
                scalingList.useDefaultMatrix = (j == 0 && nextScale == 0);
            }
            scalingList.scalingList[j] = (nextScale == 0) ? lastScale : nextScale;
            lastScale = scalingList.scalingList[j];
        }
        return scalingList;
    }
  
    @Override
    public String toString() {
        return "ScalingList{" +
                "scalingList=" + java.util.Arrays.toString(scalingList) +
                ", useDefaultScalingMatrixFlag=" + useDefaultMatrix +
                '}';
    }
}
