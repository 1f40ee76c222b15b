/*
 * Checks the Gson codec on the message classes without Robolectric. A GetDashboardMessage must
 * encode its defaults and header fields, omit unset fields, and decode back to equal values. A
 * GetDashboardResult with two series must decode into one ascending timestamp axis shared by both
 * series.
 */
package nl.dorrivik.websocket2.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;

import nl.dorrivik.websocket2.messages.GetDashboardMessage;
import nl.dorrivik.websocket2.messages.GetDashboardResultMessage;
import nl.dorrivik.websocket2.models.DashboardType;

public class MessageCodecTest {

    @Test
    public void messageWithHeaderFieldsEncodesAndDecodes() {
        GetDashboardMessage message = new GetDashboardMessage();
        message.CustomerId = "C1";
        message.UserId = "7";
        message.RoleId = "1";
        message.SourceDeviceId = "app-uuid";
        message.Data.setType(DashboardType.Lumen_AVG);
        // Epoch milliseconds are expected to appear as a second-precision timestamp string with no
        // offset.
        message.Data.setFromDateTime(1704103200000L);

        String json = message.getJSON();
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        // Version and TargetDeviceId are never set here, so they come from the message's defaults.
        assertEquals("1.0.0", object.get("Version").getAsString());
        assertEquals("Dorrivik", object.get("TargetDeviceId").getAsString());
        assertEquals("Lumen_AVG", object.getAsJsonObject("Data").get("Type").getAsString());
        assertEquals("2024-01-01T10:00:00", object.getAsJsonObject("Data").get("FromDateTime").getAsString());
        // Unset fields are left out of the JSON instead of being written as null.
        assertFalse(object.has("HomeBaseId"));
        assertFalse(object.getAsJsonObject("Data").has("ToDateTime"));

        GetDashboardMessage decoded = GsonProvider.gson().fromJson(json, GetDashboardMessage.class);
        assertEquals("GetDashboard", decoded.Type);
        assertEquals("C1", decoded.CustomerId);
        assertEquals("app-uuid", decoded.SourceDeviceId);
        assertEquals(message.RequestNumber, decoded.RequestNumber);
        // Compared in whole seconds because the string form drops the milliseconds.
        assertEquals(message.Time.getTime() / 1000, decoded.Time.getTime() / 1000);
        assertEquals(DashboardType.Lumen_AVG, decoded.Data.getType());
    }

    @Test
    public void dashboardResultSharesOneTimeAxisAcrossSeries() {
        // Series a has only the 11:00 point, and series b has both the 10:00 and the 11:00 points.
        String json = "{\"Type\":\"GetDashboardResult\",\"Time\":\"2024-01-01T12:00:00\",\"RequestNumber\":\"42\","
                + "\"Data\":{\"Id\":\"d\",\"Series\":["
                + "{\"Id\":\"a\",\"Points\":[{\"Timestamp\":\"2024-01-01T11:00:00\",\"Value\":2}]},"
                + "{\"Id\":\"b\",\"Points\":[{\"Timestamp\":\"2024-01-01T10:00:00\",\"Value\":1},"
                + "{\"Timestamp\":\"2024-01-01T11:00:00\",\"Value\":3}]}]}}";
        GetDashboardResultMessage message = GsonProvider.gson().fromJson(json, GetDashboardResultMessage.class);
        assertEquals("42", message.RequestNumber);
        // The union {11:00} ∪ {10:00, 11:00} gives two distinct times, sorted ascending.
        assertEquals(Arrays.asList("2024-01-01T10:00:00", "2024-01-01T11:00:00"), message.getData().getTimestamps());
        // This is series b's second point, so its value is exactly 3.
        assertEquals(3.0f, message.getData().series.get(1).points.get(1).value, 0f);
    }
}
