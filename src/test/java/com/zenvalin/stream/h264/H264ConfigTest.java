/*
 * Builds an H264Config from one SPS frame and one PPS frame and checks the picture size it reads
 * from the SPS.
 */
package com.zenvalin.stream.h264;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

public class H264ConfigTest {

    /**
     * Lets byte values above 0x7F be written as plain ints, each narrowed to a byte with a cast.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void spsGivesTheCroppedPictureSize() {
        // High profile SPS of a 120x68 macroblock picture cropped by 8 rows: 1920x1080
        H264Frame sps = new H264Frame(bytes(0, 0, 1, 0x67, 0x64, 0x00, 0x28, 0xac, 0xd9, 0x40, 0x78, 0x02, 0x27, 0xe5, 0x40), -1, -1, 0L);
        H264Frame pps = new H264Frame(bytes(0, 0, 1, 0x68, 0xeb, 0xe3, 0xcb, 0x22, 0xc0), -1, -1, 0L);
        H264Config config = new H264Config(Collections.singletonList(sps), Collections.singletonList(pps));

        assertEquals(NalType.SPS, sps.nalType);
        // 120 macroblocks of 16 pixels give 1920; 68 × 16 = 1088 rows, less the 8 cropped rows,
        // give the 1080 checked below.
        assertEquals(1920, config.getWidth());
        assertEquals(1080, config.getHeight());
    }
}
