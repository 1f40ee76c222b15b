package nl.dorrivik.dorrivik.activities.notes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import nl.malert.mobile.R;

/**
 * Standalone note viewer, started when the sync manager is active. It hosts a
 * ViewNoteActivityFragment built from the intent extras.
 */
public class ViewNoteActivity extends AppCompatActivity {

    private String noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_note);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // noteId is null when the extra is absent and is passed on unchanged. isNewNote defaults
        // to false.
        noteId = getIntent().getStringExtra("nl.dorrivik.dorrivik.activities.mNotes.NOTE");
        boolean isNewNote = getIntent().getBooleanExtra("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", false);

        if (savedInstanceState == null) {
            // However, if we're being restored from a previous state,
            // then we don't need to do anything and should return or else
            // we could end up with overlapping fragments.

            // Create a new Fragment to be placed in the activity layout
            ViewNoteActivityFragment aptFragment = new ViewNoteActivityFragment();

            // In case this activity was started with special instructions from an
            // Intent, pass the Intent's extras to the fragment as arguments
            Bundle arguments = new Bundle();

            // These keys must match the ones the fragment reads and the ones NotesOverview uses.
            arguments.putString("nl.dorrivik.dorrivik.activities.mNotes.NOTE", noteId);
            arguments.putBoolean("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", isNewNote);

            aptFragment.setArguments(arguments);

            // Add the fragment to the 'fragment' container
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, aptFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_comment, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_edit) {
            // Only the note id is passed here; no NEW_NOTE extra is set.
            Intent editNoteIntent = new Intent(this, EditNoteActivity.class);
            editNoteIntent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NOTE", noteId);
            startActivity(editNoteIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
