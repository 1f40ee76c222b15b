/*
 * Robolectric tests for the notes tile, run on a CareSession that logs in before each test and
 * stops after it. The first test opens a note, adds a comment, writes a new note and deletes it.
 * Each step waits until the screen shows the change. The second test stores a local note the
 * server does not know, opens the overview, and checks in Realm that the server's notes replace
 * it.
 */
package nl.dorrivik.dorrivik.ui.notes.overview;

import android.view.View;
import android.widget.EditText;

import io.realm.Realm;

import java.util.Date;

import nl.dorrivik.data.models.Note;
import nl.dorrivik.dorrivik.CareSession;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.notes.EditNoteActivity;
import nl.dorrivik.dorrivik.activities.notes.ViewNoteActivity;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoteOverviewActivityTest {
    private CareSession session;

    @Before
    public void setUp() throws Exception {
        session = CareSession.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * The clickable row is the title text's parent; null while the title is not shown.
     */
    private static View row(NoteOverviewActivity overview, String title) {
        View text = CareSession.find(overview.getWindow().getDecorView(), title);
        return text == null ? null : (View) text.getParent();
    }

    @Test
    public void notesAreListedViewedCommentedWrittenAndDeleted() throws Exception {
        NoteOverviewActivity overview = session.openTile("notes", NoteOverviewActivity.class);
        CareSession.waitFor(() -> row(overview, "Medication") != null);

        row(overview, "Medication").performClick();
        ViewNoteActivity note = CareSession.next(overview, ViewNoteActivity.class);
        // Texts are matched with their trailing newline.
        CareSession.waitFor(() -> CareSession.texts(note).contains("Morning pills are in the kitchen cupboard.\n"));
        ((EditText) note.findViewById(R.id.comment_edittext)).setText("Put them on the table.");
        note.findViewById(R.id.send_comment).performClick();
        // The comment appears only after the send has been handled.
        CareSession.waitFor(() -> CareSession.texts(note).contains("Put them on the table.\n"));
        assertTrue(CareSession.texts(note).contains("Refilled on Monday.\n"));

        Shadows.shadowOf(overview).clickMenuItem(R.id.action_add_new);
        EditNoteActivity edit = CareSession.next(overview, EditNoteActivity.class);
        ((EditText) edit.findViewById(R.id.calendar_title)).setText("Groceries");
        ((EditText) edit.findViewById(R.id.calendar_description)).setText("Milk and bread.");
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        // Saving finishes the editor and adds a row with the new title to the overview.
        CareSession.waitFor(() -> edit.isFinishing() && row(overview, "Groceries") != null);

        // Tapping the row's arrow removes the note; the other note stays.
        row(overview, "Groceries").findViewById(R.id.arrow).performClick();
        CareSession.waitFor(() -> row(overview, "Groceries") == null);
        assertTrue(row(overview, "Medication") != null);
    }

    @Test
    public void aStoredNoteGoneFromTheServerMakesWayForTheServersNotes() throws Exception {
        Realm realm = Dorrivik.getRealm();
        // Stored before the overview opens, so the first load sees it.
        realm.executeTransaction(r -> {
            Note gone = new Note();
            gone.setId("gone");
            gone.setTitle("Old note");
            gone.setCreatedOn(new Date());
            r.copyToRealmOrUpdate(gone);
        });

        session.openTile("notes", NoteOverviewActivity.class);
        // The load is asynchronous: n1 must arrive and the local note must be removed before the
        // test passes.
        CareSession.waitFor(() -> realm.where(Note.class).equalTo("Id", "n1").count() == 1
                && realm.where(Note.class).equalTo("Id", "gone").count() == 0);
        // Closes the Realm instance this test opened.
        realm.close();
    }
}
