/*
 * Hosts the notes list beside a detail pane and switches that pane between reading a note, editing
 * one and a hidden container when there are no notes. The list fragment calls back through the
 * NoteHost methods, and each one either replaces the fragment in R.id.detail or, while the sync
 * manager reports active, starts a separate view or edit activity instead. A Realm query over all
 * notes is watched by a change listener, attached only between onResume and onPause, which keeps
 * the pane pointing at a note that still exists. The viewState flag is true while a note is being
 * read and false once an editor opens. It drives the edit menu item, survives rotation through the
 * saved bundle and decides what back does.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.data.models.Note;
import nl.malert.mobile.R;

public class NotesOverview extends BaseActivity implements NoteHost {

    /**
     * All notes in the Realm, unsorted. The activity only uses them for counts, for picking a
     * first note and as the set the listener watches.
     */
    private RealmResults<Note> notes;
    private Realm realm;

    @BindView(R.id.content_container)
    protected LinearLayout mContentContainer;


    /**
     * True while the pane shows a note in read mode and false after an editor is opened. It
     * defaults to true on a first launch and is restored from "view_state" after rotation.
     */
    private boolean viewState = true;

    /**
     * Set in onCreateOptionsMenu, so it is null until the menu exists. setEditVisible checks for
     * that null.
     */
    MenuItem editMenuItem;

    //On note changes, show the first note if the selected one is gone
    private final RealmChangeListener<RealmResults<Note>> changeListener = note -> {
        // The container is shown or hidden before any early return, so its visibility follows the
        // note count even while syncing.
        mContentContainer.setVisibility(notes.size() > 0 ? View.VISIBLE : View.GONE);

        // While syncing, notes open in their own activities instead of the pane, so there is no
        // pane selection to repair.
        if (Dorrivik.getSyncManager().isActive) {
            return;
        }

        if (notes.size() == 0) {
            // With no notes left, the soft keyboard is hidden using the container's window token,
            // and there is nothing to select.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContentContainer.getWindowToken(), 0);
            return;
        }

        if (Dorrivik.getSyncManager().isActive) {
            return;
        }

    //Do we have a detail fragment?
        NoteIdSource detailFragment = getDetailFragment();
            // An empty detail container gets the first note of the changed results.
            if (detailFragment == null) {
                onShowNote(note.first().getId());
                return;
            }

        //If we have selected an item, make sure it still exists
        if (detailFragment.getNoteId() == null) {
            // A detail fragment that reports no note id is left as it is.
            return;
        }

        //If the selected note does not exist anymore, display the first item
        RealmQuery<Note> query = note.where().equalTo("Id", detailFragment.getNoteId());
        // The shown id is looked up on the Realm field "Id". A count of zero means that note is
        // gone, so the first note is shown and the list highlight is moved to it, keeping both
        // panes in step.
        if (query.count() == 0) {
            onShowNote(note.first().getId());
            getListFragment().selectNote(note.first().getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_overview);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Restored before the menu is built, so onCreateOptionsMenu applies the saved edit
        // visibility.
        if (savedInstanceState != null) {
            viewState = savedInstanceState.getBoolean("view_state", true);
        }

        // Binding must come before mContentContainer is used below.
        ButterKnife.bind(this);
        // This Realm instance belongs to the activity and is closed in onDestroy, after which
        // notes must not be read.
        realm = Dorrivik.getRealm();
        notes = realm.where(Note.class).findAll();

        // Sets the first visibility here, because the listener only reacts to later changes.
        mContentContainer.setVisibility(notes.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("view_state", viewState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener runs only while the activity is resumed, so it does not act on views after
        // the activity leaves the foreground.
        notes.removeChangeListener(changeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notes.addChangeListener(changeListener);
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    private NoteIdSource getDetailFragment() {
        return (NoteIdSource) getSupportFragmentManager().findFragmentById(R.id.detail);
    }

    @Override
    protected final List<PermissionManager.Function> getRequiredPermissions() {
        List<PermissionManager.Function> value = new ArrayList<>();
        value.add(PermissionManager.Function.NOTES);
        value.add(PermissionManager.Function.NOTES_OWN);

        return value;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.menu_add_white, menu);
        this.getMenuInflater().inflate(R.menu.menu_comment, menu);

        // The edit item is looked up only after both menus are inflated, and its visibility is
        // taken from viewState.
        editMenuItem = menu.findItem(R.id.action_edit);
        setEditVisible(viewState);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_add_new) {
            addNote();
        } else if (item.getItemId() == R.id.action_edit){
            // Edit does nothing unless the pane holds a fragment with a note id.
            if (getDetailFragment() == null || getDetailFragment().getNoteId() == null) return super.onOptionsItemSelected(item);

            String id = getDetailFragment().getNoteId();

            // Also sets viewState to false, so a later back press returns to this note's view
            // instead of leaving.
            setEditVisible(false);

            // While syncing, editing moves to EditNoteActivity. Otherwise the editor replaces the
            // pane with NEW_NOTE set to false.
            if (Dorrivik.getSyncManager().isActive) {
                Intent editNoteIntent = new Intent(NotesOverview.this, EditNoteActivity.class);
                editNoteIntent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NOTE", id);
                editNoteIntent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", false);
                startActivity(editNoteIntent);
            } else {
                EditNoteActivityFragment newFragment = new EditNoteActivityFragment();
                Bundle bundle = new Bundle();
                bundle.putString("nl.dorrivik.dorrivik.activities.mNotes.NOTE", id);
                bundle.putBoolean("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", false);
                newFragment.setArguments(bundle);

                // Replace whatever is in the detail view with this fragment
                getSupportFragmentManager().beginTransaction().replace(R.id.detail, newFragment).commit();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps viewState and the edit item in step. Every mode change in this class passes through
     * here.
     */
    private void setEditVisible(boolean visible) {
        viewState = visible;
        if (editMenuItem != null) editMenuItem.setVisible(viewState);
    }

    @Override
    public final void onShowNote(String id) {
        // Showing any note always returns to read mode and shows the edit item again.
        setEditVisible(true);

        if (Dorrivik.getSyncManager().isActive) {
            Intent intent = new Intent(NotesOverview.this, ViewNoteActivity.class);
            intent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NOTE", id);
            startActivity(intent);
        } else {
            ViewNoteActivityFragment newFragment = new ViewNoteActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putString("nl.dorrivik.dorrivik.activities.mNotes.NOTE", id);
            bundle.putBoolean("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", false);
            newFragment.setArguments(bundle);

            // Replace whatever is in the detail view with this fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.detail, newFragment).commit();
        }
    }

    private void addNote() {
        setEditVisible(false);

        Note note = new Note();
        note.setVisibility("All");

        // A new note's editor gets no NOTE id, only NEW_NOTE set to true, in both the activity and
        // the fragment form.
        if (Dorrivik.getSyncManager().isActive) {
            Intent intent = new Intent(this, EditNoteActivity.class);
            intent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", true);
            this.startActivity(intent);
        } else {

            //The new note should show directly in the detail view
            mContentContainer.setVisibility(View.VISIBLE);

            EditNoteActivityFragment newFragment = new EditNoteActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", true);
            newFragment.setArguments(bundle);

            // Replace whatever is in the detail view with this fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.detail, newFragment).commit();
        }

        // Clears the list highlight, since the editor is not tied to a listed note.
        getListFragment().adapter.setSelectedNoteId(null);

    }

    @Override
    public void onBackPressed() {
        // While syncing, notes live in separate activities, so back keeps its default behaviour.
        if (Dorrivik.getSyncManager().isActive) {
            super.onBackPressed();
            return;
        }

        //If empty list, back will exit the list
        if (notes == null || notes.size() == 0) {
            super.onBackPressed();
            return;
        }

        //If in view state, back will exit the list
        if (viewState) {
            super.onBackPressed();
            return;
        }

        // In edit mode, an editor whose note has an id goes back to viewing that note. An editor
        // with a null id falls through to the default back.
        Fragment detailFragment = getSupportFragmentManager().findFragmentById(R.id.detail);
        //We are in edit state, so go back to view of this note
        if (detailFragment instanceof EditNoteActivityFragment) {
            String id =  ((EditNoteActivityFragment)detailFragment).note.getId();

            if (id != null) {
                onShowNote(id);
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public final void onNoteUpdated() {
        // After a save the pane opens a blank new-note editor, and an indefinite snackbar reports
        // the update until it is dismissed.
        addNote();

        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                getString(R.string.note_updated),
                Snackbar.LENGTH_INDEFINITE).show();
    }

    @Override
    public final void onOpenNote(String id) {
        // Opening a note from the list goes to read mode, just as a plain tap does.
        viewState = true;
        onShowNote(id);
    }

    @Override
    public final void onNoteDeleted(String id) {
        // Only moves the list highlight to the given id. Any repair of the detail pane is left to
        // the change listener.
        getListFragment().selectNote(id);
    }

    private NotesOverviewFragment getListFragment() {
        // The list lives in R.id.fragment. The cast returns null when nothing is there.
        NotesOverviewFragment fragment = (NotesOverviewFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
        return fragment;
    }

    @Override
    public final boolean isTutorialsEnabled() {
        return true;
    }

    @Override
    public final String getTutorialKey() {
        // The tutorial page BaseActivity shows for this screen.
        return "tutorial_notities.html";
    }
}
