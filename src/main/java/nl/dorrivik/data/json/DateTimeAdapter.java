/*
 * Converts Date fields to and from ISO-8601 strings for Gson. write prints the instant with
 * milliseconds and a zone offset, read parses it back, and a JSON null maps to a Java null in both
 * directions.
 */
package nl.dorrivik.data.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeAdapter extends TypeAdapter {

    @SuppressWarnings("unused")
    private static final String tag = "a";

    public DateTimeAdapter() {
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // The cast comes before the null check, which still works for null; a value that is not a
        // Date throws ClassCastException.
        Date date = (Date) value;
        if (date == null) {
            out.nullValue();
            return;
        }
        // new DateTime(date) uses the default time zone, so the printed offset depends on the
        // device.
        out.value(ISODateTimeFormat.dateTime().print(new DateTime(date)));
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Accepts the ISO-8601 forms Joda's dateTimeParser allows; a JSON null
        // is read as null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return DateTime.parse(in.nextString(), ISODateTimeFormat.dateTimeParser()).toDate();
    }
}
