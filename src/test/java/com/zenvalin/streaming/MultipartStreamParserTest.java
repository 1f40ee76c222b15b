package com.zenvalin.streaming;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class MultipartStreamParserTest {

    private static final Charset ASCII = Charset.forName("ISO-8859-1");

    private static MultipartStreamParser parser(String stream) throws Exception {
        return new MultipartStreamParser(new ByteArrayInputStream(stream.getBytes(ASCII)), "myboundary");
    }

    @Test
    public void partWithoutLengthIsReadUpToTheNextBoundaryLine() throws Exception {
        MultipartStreamParser parser = parser("--myboundary\r\nContent-Type: image/jpeg\r\nTimestamp: 5\r\n\r\n"
                + "JPEG\r\nDATA\r\n--myboundary\r\nContent-Type: image/jpeg\r\n\r\nNEXT\r\n--myboundary--\r\n");

        MediaFrame first = (MediaFrame) parser.nextFrame();
        MediaFrame second = (MediaFrame) parser.nextFrame();

        // the line ends before the boundary belong to the part
        assertArrayEquals("JPEG\r\nDATA\r\n".getBytes(ASCII), first.data);
        assertEquals(5L, first.timestamp.get());
        assertArrayEquals("NEXT\r\n".getBytes(ASCII), second.data);
        assertEquals(0L, second.timestamp.get());
    }

    @Test
    public void base64PartIsDecodedAndTextPartBecomesAString() throws Exception {
        MultipartStreamParser parser = parser("--myboundary\r\nContent-Type: image/jpeg\r\nContent-Length: 8\r\n"
                + "Content-Transfer-Encoding: base64\r\n\r\nSlBFRw==\r\n"
                + "--myboundary\r\nContent-Type: text/plain; charset=\"UTF-8\"\r\nContent-Length: 2\r\n\r\nok\r\n");

        assertArrayEquals("JPEG".getBytes(ASCII), ((MediaFrame) parser.nextFrame()).data);
        assertEquals("ok", parser.nextFrame());
    }

    @Test
    public void alawPartBecomesAudioDecodedWithTheG711Table() throws Exception {
        MultipartStreamParser parser = parser("--myboundary\r\nContent-Type: audio/alaw\r\nContent-Length: 3\r\n\r\n"
                + "\u00d5\u002a\u00aa\r\n");

        AudioMessage audio = (AudioMessage) parser.nextFrame();

        assertArrayEquals(new byte[] {(byte) 0xd5, 0x2a, (byte) 0xaa}, audio.data);
        assertEquals(8, AudioMessage.DECODE_TABLE[0xd5]);
        assertEquals(-32256, AudioMessage.DECODE_TABLE[0x2a]);
        assertEquals(32256, AudioMessage.DECODE_TABLE[0xaa]);
    }
}
