package nl.dorrivik.dorrivik.ui.visibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import nl.dorrivik.dorrivik.CareSession;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.notes.EditNoteActivity;
import nl.dorrivik.dorrivik.activities.notes.ViewNoteActivity;
import nl.dorrivik.dorrivik.ui.notes.overview.NoteOverviewActivity;
import nl.dorrivik.data.models.Note;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VisibilitySelectorActivityTest {
    private CareSession session;

    @Before
    public void setUp() throws Exception {
        session = CareSession.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void untickingOneContactOfAllLeavesTheNoteVisibleToTheOthers() throws Exception {
        NoteOverviewActivity overview = session.openTile("notes", NoteOverviewActivity.class);
        CareSession.waitFor(() -> CareSession.find(overview.getWindow().getDecorView(), "Medication") != null);
        ((View) CareSession.find(overview.getWindow().getDecorView(), "Medication").getParent()).performClick();
        ViewNoteActivity view = CareSession.next(overview, ViewNoteActivity.class);
        Shadows.shadowOf(view).clickMenuItem(R.id.action_edit);
        EditNoteActivity edit = CareSession.next(view, EditNoteActivity.class);
        edit.findViewById(R.id.calender_visibility).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        VisibilitySelectorActivity selector = org.robolectric.Robolectric.buildActivity(VisibilitySelectorActivity.class, request.intent).setup().get();
        CareSession.waitFor(() -> CareSession.find(selector.getWindow().getDecorView(), "Bram Jansen") != null);

        ((View) CareSession.find(selector.getWindow().getDecorView(), "Bram Jansen").getParent()).performClick();
        Shadows.shadowOf(selector).clickMenuItem(R.id.action_save);
        ShadowActivity result = Shadows.shadowOf(selector);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("Selected", result.getResultIntent().getStringExtra("param_selected_type"));
        assertEquals(Arrays.asList("7", "9"), result.getResultIntent().getStringArrayListExtra("param_selected_items"));

        Shadows.shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, result.getResultIntent());
        assertEquals("2 contacten", ((TextView) edit.findViewById(R.id.visible_to)).getText().toString());
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        CareSession.waitFor(() -> Dorrivik.getRealm().where(Note.class).equalTo("Id", "n1").findFirst().getVisibleTo().size() == 2);
        assertEquals("Selected", Dorrivik.getRealm().where(Note.class).equalTo("Id", "n1").findFirst().getVisibility());
    }
}
