/*
 * Parses a note whose own date carries a +01:00 offset and whose comment's date ends in Z, and
 * expects both to become the given absolute instants. Writing the note out and reading it back
 * must keep the same instant.
 */
package nl.dorrivik.data.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import java.util.Date;
import nl.dorrivik.data.models.Note;
import org.junit.Test;

public class DateTimeAdapterTest {
    @Test
    public void noteDatesReadWithTheirOffsetAndWriteBackToTheSameInstant() {
        Gson gson = new Gson();
        Note note = gson.fromJson("{\"Id\":\"n1\",\"CreatedOn\":\"2018-03-01T10:15:00.000+01:00\","
                + "\"Comments\":[{\"Id\":\"c1\",\"CreatedOn\":\"2018-03-02T08:00:00Z\"}]}", Note.class);

        assertEquals(new Date(1519895700000L), note.getCreatedOn());
        assertEquals(new Date(1519977600000L), note.getComments().get(0).getCreatedOn());
        Note back = gson.fromJson(gson.toJson(note), Note.class);
        assertEquals(note.getCreatedOn(), back.getCreatedOn());
    }
}
