/*
 * Lets the user edit an existing note or write a new one, passed in as a string intent extra
 * together with a new-note flag. The activity forwards both to EditNoteActivityFragment through
 * its arguments, picks a save or edit menu from the flag, and routes save to the fragment's
 * validator and delete to DeleteNoteHandler.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.websocket.notes.DeleteNoteHandler;
import nl.malert.mobile.R;

/**
 * Implements OnDismissListener only to pass dialog dismissals on to the fragment.
 */
public class EditNoteActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {

    private EditNoteActivityFragment fragment;

    private String note;
    private boolean newNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        fragment = (EditNoteActivityFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);

        setSupportActionBar(toolbar);

        /**
         * Extract the note and whether it is a new note from the intent.
         */
        Intent intent = getIntent();
        note = intent.getStringExtra("nl.dorrivik.dorrivik.activities.mNotes.NOTE");
        // Without the extra, the note is treated as existing, so the edit menu is shown.
        newNote = intent.getBooleanExtra("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", false);

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it, and adding another would stack a second copy in R.id.fragment.
        if (savedInstanceState == null) {
            fragment = new EditNoteActivityFragment();
            /** Create bundle for the fragment with the note */
            Bundle arguments = new Bundle();
            arguments.putString("nl.dorrivik.dorrivik.activities.mNotes.NOTE", note);
            arguments.putBoolean("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", newNote);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment)
                    .commit();

        } else {
            fragment = (EditNoteActivityFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Relies on onCreate having set fragment; a dismissal before that would have nowhere to
        // go.
        fragment.onDismiss(dialog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // New notes get the save menu; existing notes get the edit menu, which must contain
        // action_delete for deletion to work.
        if (newNote) {
            getMenuInflater().inflate(R.menu.menu_save, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_edit, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Saving is left to the fragment's validator, and deleting sends the note string as
            // given in the intent; both fall through to super, so the item is not consumed here.
            fragment.validator.validate();
        } else if (item.getItemId() == R.id.action_delete) {
            DeleteNoteHandler.sendDeleteNote(note);
        }
        return super.onOptionsItemSelected(item);
    }
}
