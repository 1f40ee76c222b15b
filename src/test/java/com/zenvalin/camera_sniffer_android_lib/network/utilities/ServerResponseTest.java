/*
 * Parses XML answers into a tree with XmlTreeHandler and wraps each in ServerResponse, then checks
 * the ok flag and the lookup of children by name. An Ok child makes the response ok, an Error
 * child does not, and a root without a code attribute fails with a number-format error.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerResponseTest {

    private static ServerResponse parse(String xml) throws Exception {
        return new ServerResponse(new XmlTreeHandler().parse(xml));
    }

    @Test
    public void okChildMakesTheResponseOkAndChildrenAreReadByName() throws Exception {
        ServerResponse response = parse("<Response code=\"0\"><Ok/><Camera><CameraId>12</CameraId>"
                + "<CameraKey>k1</CameraKey></Camera><CameraExists>no</CameraExists></Response>");

        assertTrue(response.isOk());
        assertEquals("no", response.getRoot().getChildValue("CameraExists"));
        assertEquals("12", response.getRoot().findChild("Camera").getChildValue("CameraId"));
        // A child that is absent yields null rather than an exception.
        assertNull(response.getRoot().getChildValue("NrOfChannels"));
    }

    @Test
    public void errorChildIsNotOk() throws Exception {
        ServerResponse response = parse("<Response code=\"3\"><Error>Your session has expired</Error></Response>");

        assertFalse(response.isOk());
        assertTrue(response.getRoot().getChildValue("Error").contains("session has expired"));
    }

    @Test(expected = NumberFormatException.class)
    public void rootWithoutCodeIsRejected() throws Exception {
        // The NumberFormatException shows that the code attribute is read as an integer, and that
        // this happens even when an Ok child is present.
        parse("<Response><Ok/></Response>");
    }
}
