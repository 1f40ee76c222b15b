/*
 * Tests the contact visibility picker both on its own and as reached from the note editor. pick
 * taps an entry, saves and returns the result intent. That intent carries the chosen type in
 * param_selected_type and, for a contact selection only, the contact ids in param_selected_items.
 * The second test logs in through CareSession, opens a note, passes the picker's result back into
 * the editor and checks the saved Realm note.
 */
package nl.dorrivik.dorrivik.ui.visibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import nl.dorrivik.dorrivik.CareSession;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.notes.EditNoteActivity;
import nl.dorrivik.dorrivik.activities.notes.ViewNoteActivity;
import nl.dorrivik.dorrivik.ui.notes.overview.NoteOverviewActivity;
import nl.dorrivik.data.models.Note;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VisibilitySelectorActivityTest {
    private CareSession session;

    @After
    public void tearDown() {
        // Only the second test logs in, so in the first test session stays null and nothing is
        // stopped.
        if (session != null) {
            session.stop();
        }
    }

    /** Taps an entry of the picker and saves: the result the caller gets. */
    private static Intent pick(VisibilitySelectorActivity selector, String label) {
        ((View) CareSession.find(selector.getWindow().getDecorView(), label).getParent()).performClick();
        Shadows.shadowOf(selector).clickMenuItem(R.id.action_save);
        // A save must end the picker with RESULT_OK; any other code fails here, before the intent
        // is read.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(selector).getResultCode());
        return Shadows.shadowOf(selector).getResultIntent();
    }

    @Test
    public void selfAndAllAreChosenWithoutContacts() throws Exception {
        // The picker starts in Selected mode with contact 8 ticked; the same intent is reused
        // below for a second picker.
        ArrayList<String> selected = new ArrayList<>(Arrays.asList("8"));
        Intent start = VisibilitySelectorActivity.createIntent(RuntimeEnvironment.getApplication(), "Selected", selected);
        VisibilitySelectorActivity selector = Robolectric.buildActivity(VisibilitySelectorActivity.class, start).setup().get();
        Intent self = pick(selector, selector.getString(R.string.visibility_me));
        assertEquals("Self", self.getStringExtra("param_selected_type"));
        // Self carries no item list, even though the start intent had one.
        assertFalse(self.hasExtra("param_selected_items"));

        // A new activity is built from the same intent, so the first pick leaves this one
        // unaffected.
        selector = Robolectric.buildActivity(VisibilitySelectorActivity.class, start).setup().get();
        Intent all = pick(selector, selector.getString(R.string.visibility_all));
        assertEquals("All", all.getStringExtra("param_selected_type"));
        assertFalse(all.hasExtra("param_selected_items"));
    }

    @Test
    public void untickingOneContactOfAllLeavesTheNoteVisibleToTheOthers() throws Exception {
        session = CareSession.login();
        NoteOverviewActivity overview = session.openTile("notes", NoteOverviewActivity.class);
        // The tests wait for the Medication entry to appear before tapping its row.
        CareSession.waitFor(() -> CareSession.find(overview.getWindow().getDecorView(), "Medication") != null);
        ((View) CareSession.find(overview.getWindow().getDecorView(), "Medication").getParent()).performClick();
        ViewNoteActivity view = CareSession.next(overview, ViewNoteActivity.class);
        Shadows.shadowOf(view).clickMenuItem(R.id.action_edit);
        EditNoteActivity edit = CareSession.next(view, EditNoteActivity.class);
        edit.findViewById(R.id.calender_visibility).performClick();
        // The editor starts the picker for a result; that request's intent builds the picker and
        // is also used to route the result back.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        VisibilitySelectorActivity selector = Robolectric.buildActivity(VisibilitySelectorActivity.class, request.intent).setup().get();
        CareSession.waitFor(() -> CareSession.find(selector.getWindow().getDecorView(), "Bram Jansen") != null);

        Intent result = pick(selector, "Bram Jansen");
        assertEquals("Selected", result.getStringExtra("param_selected_type"));
        // Unticking Bram Jansen must leave ids 7, 9 and 10 in that order, with the type Selected
        // rather than All.
        assertEquals(Arrays.asList("7", "9", "10"), result.getStringArrayListExtra("param_selected_items"));

        Shadows.shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The editor sums up the returned list as a count of contacts in its visible_to label.
        assertEquals("3 contacten", ((TextView) edit.findViewById(R.id.visible_to)).getText().toString());
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        // After the save, note n1 in Realm must hold those three contacts with Selected
        // visibility.
        CareSession.waitFor(() -> Dorrivik.getRealm().where(Note.class).equalTo("Id", "n1").findFirst().getVisibleTo().size() == 3);
        assertEquals("Selected", Dorrivik.getRealm().where(Note.class).equalTo("Id", "n1").findFirst().getVisibility());
    }
}
