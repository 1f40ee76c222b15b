/*
 * Builds a checksummed Panasonic inform packet by hand and checks what InformPacket reads from it:
 * address, port, model and MAC. It also checks that changing one checksum byte makes the getters
 * throw MessageException.
 */
package com.zenvalin.camera_sniffer_android_lib.panasonic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;

@RunWith(RobolectricTestRunner.class)
public class InformPacketTest {

    private static byte[] packet() {
        // The sizes are 48 header bytes, the address field (4 + 4), the port field (4 + 2), the
        // model field (4 + 9), the 0xFF 0xFF end mark and the 2-byte checksum, 79 bytes in all.
        byte[] p = new byte[48 + 4 + 4 + 4 + 2 + 4 + 9 + 2 + 2];
        p[1] = 1;
        p[5] = 14;
        byte[] mac = {0x00, (byte) 0x80, (byte) 0xf0, 0x12, 0x34, 0x56};
        System.arraycopy(mac, 0, p, 6, 6);
        System.arraycopy(InformPacket.header, 0, p, 24, InformPacket.header.length);
        byte[] fields = {0, 32, 0, 4, (byte) 192, 0, 2, 10, 0, 37, 0, 2, 0x1f, (byte) 0x90,
                0, (byte) 168, 0, 9, 'W', 'V', '-', 'S', 'W', '1', '5', '5', 0, (byte) 0xff, (byte) 0xff};
        System.arraycopy(fields, 0, p, 48, fields.length);
        // The checksum covers every byte except its own two slots and is stored high byte first.
        int sum = InformPacket.checksum(p, p.length - 2);
        p[p.length - 2] = (byte) (sum >> 8);
        p[p.length - 1] = (byte) sum;
        return p;
    }

    @Test
    public void informPacketGivesAddressPortModelAndMac() throws Exception {
        byte[] p = packet();
        InformPacket inform = new InformPacket(new DatagramPacket(p, p.length));

        assertEquals("192.0.2.10", inform.getAddress().getHostAddress());
        assertEquals(8080, inform.getPort());
        assertEquals("WV-SW155", inform.getModelName());
        assertArrayEquals(new byte[] {0x00, (byte) 0x80, (byte) 0xf0, 0x12, 0x34, 0x56}, inform.getMacAddress());
    }

    @Test
    public void packetWithWrongChecksumIsNotParsed() throws Exception {
        byte[] p = packet();
        p[p.length - 1]++;
        // The constructor accepts the damaged packet; the checksum failure only shows up once a
        // value is read.
        InformPacket inform = new InformPacket(new DatagramPacket(p, p.length));
        try {
            inform.getMacAddress();
            fail();
        } catch (MessageException expected) {
        }
    }
}
