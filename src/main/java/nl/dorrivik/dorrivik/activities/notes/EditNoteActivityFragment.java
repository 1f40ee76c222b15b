/*
 * Edits one note: a detached copy of it comes from the saved state, from a new empty note, or from
 * a Realm query by id, and that copy fills the title, description and visibility views. While
 * autosaving is on, edits to the title or description and some visibility choices are copied into
 * the note, and saveNote sends the whole note through UpdateNoteHandler. Visibility is picked in
 * the selector activity (request 101) or the dialog, and speech input (request 100) replaces the
 * description. While the fragment is resumed, a Realm listener watches the stored note. It either
 * tells a NoteHost activity that the note is gone, or closes the screen or offers a reload when
 * the stored note differs.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.dialogs.CheckboxAdapter;
import nl.dorrivik.dorrivik.activities.dialogs.VisibilityDialog;
import nl.dorrivik.dorrivik.ui.visibility.VisibilitySelectorActivity;
import nl.dorrivik.dorrivik.ui.visibility.selector.SelectionPresenter;
import nl.dorrivik.dorrivik.views.SpeechEditText;
import nl.dorrivik.dorrivik.websocket.notes.UpdateNoteHandler;
import nl.dorrivik.data.models.Note;
import nl.dorrivik.data.models.RealmString;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.messages.UpdateNoteResultMessage;
import nl.malert.mobile.R;

/**
 * Serves as the NoteIdSource by exposing the working note's id, and receives dismissals from the
 * visibility dialog, validation results and speech-input requests.
 */
public class EditNoteActivityFragment extends Fragment implements DialogInterface.OnDismissListener, Validator.ValidationListener, NoteIdSource, SpeechEditText.OnStartSpeechInputListener {

    public EditNoteActivityFragment() {
        setHasOptionsMenu(true);
    }

    // Reacts to changes of the stored note while it is being edited
    private final RealmChangeListener<RealmResults<Note>> realmChangeListener = new RealmChangeListener<RealmResults<Note>>() {
        @Override
        public final void onChange(RealmResults<Note> results) {

            // Inside a NoteHost activity, the listener only reports an empty result to the host,
            // and it returns before any field comparison or finish.
            if (getActivity() instanceof NoteHost) {
                if (results == null || results.size() == 0) {
                    ((NoteHost) getActivity()).onNoteUpdated();
                }
                return;
            }
            
            // An empty result means no stored note has this id any more, so a standalone screen
            // closes.
            if (results == null || results.size() == 0) {
                getActivity().finish();
                return;
            }

            if (results != null && results.size() != 0) {
                final Note model = results.first();
                // Only title, description and visibility are compared, so a change limited to the
                // selected contacts shows no snackbar. Example: stored title "A" against local "B"
                // gives updated = true.
                boolean updated = !equalsNullSafe(model.getTitle(), note.getTitle());
                updated = updated || !equalsNullSafe(model.getDescription(), note.getDescription());
                updated = updated || !equalsNullSafe(model.getVisibility(), note.getVisibility());

                if (updated) {
                    snackbar = Snackbar.make(rootView, getString(R.string.note_updated), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.note_updated_reload), new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // Reloading drops unsaved local edits in favour of a fresh
                                    // detached copy. The text watchers that fire during
                                    // populateViews find matching text and send nothing.
                                    note = realm.copyFromRealm(model);
                                    populateViews();
                                    if (snackbar != null) snackbar.dismiss();
                                }
                            });
                    snackbar.show();
                }
            }
        }
    };

    /**
     * Kept as the anchor view for the reload snackbar.
     */
    View rootView;

    private Unbinder unbinder;

    @NotEmpty(messageResId = R.string.validation_not_empty)
    @BindView(R.id.calendar_title) EditText mTitleEditText;

    @BindView(R.id.calendar_description) SpeechEditText mDescriptionEditText;

    @BindView(R.id.visible_to) TextView mVisibleTo;

    /**
     * The detached working copy that every edit goes into and that saveNote sends; this fragment
     * never writes it back into Realm.
     */
    Note note;

    Realm realm;
    /**
     * Set only when an existing note is opened without saved state, so only then is a change
     * listener attached.
     */
    private RealmResults<Note> notesResults;

    Validator validator;

    /**
     * populateViews copies the note's visibility and selected contacts into this dialog, and
     * onDismiss reads its choices back.
     */
    private final VisibilityDialog visibilityDialog = new VisibilityDialog();
    Snackbar snackbar;
    /**
     * Set by the first send; it blocks further sends only while the note still has no id.
     */
    private boolean saveInProgress = false;

    // Inflates the layout and loads the note to edit
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_edit_note, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // This Realm instance belongs to the fragment and is closed in onDestroyView.
        realm = Dorrivik.getRealm();

        boolean newNote = getArguments().getBoolean("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", false);

        // After recreation the note comes from saved state and notesResults stays null, so onResume()
        // registers no change listener and onPause() has nothing to remove.
        if (bundle != null) {
            note = bundle.getParcelable("nl.dorrivik.dorrivik.activities.mNotes.NOTE");
        } else {
            String noteId = getArguments().getString("nl.dorrivik.dorrivik.activities.mNotes.NOTE");
            
            // A new note has no id until the first save response supplies one.
            if (newNote) {
                note = new Note();
            } else {
                notesResults = realm.where(Note.class)
                        .equalTo("Id", noteId)
                        .findAll();

                // copyFromRealm returns an unmanaged copy, so editing the note does not touch the
                // stored object.
                note = realm.copyFromRealm(notesResults.first());
            }
        }

        if (newNote) getActivity().setTitle(getString(R.string.title_activity_new_note));

        // The Validator checks annotated fields such as the @NotEmpty title and reports the
        // outcome to onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        return rootView;
    }

    /**
     * Returns null for a new note until the first save response sets its id.
     */
    @Override public final String getNoteId() { return note.getId(); }

    @OnTextChanged(R.id.calendar_title)
    protected void onTitleChanged(Editable text) {
        // While the app-wide savingDisabled flag is set, typing never triggers a send.
        if (Dorrivik.getAppState().savingDisabled) return;
        String old = note.getTitle();
        old = TextUtils.isEmpty(note.getTitle()) ? "" : old;

        // setText in populateViews also fires this watcher. Example: for a note titled "Groceries"
        // the field reads "Groceries", matches the old value and nothing is sent. A null title
        // becomes "" and matches the empty field.
        if (text.toString().equals(old)) return;

        saveNote();
    }

    @OnTextChanged(R.id.calendar_description)
    protected void onDescriptionChanged(Editable text) {
        if (Dorrivik.getAppState().savingDisabled) return;

        String old = note.getDescription();
        old = TextUtils.isEmpty(note.getDescription()) ? "" : old;

        // Speech results set the description text, so they reach this check and autosave too.
        if (text.toString().equals(old)) return;

        saveNote();
    }

    // Stores the edited note in the instance state
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Copies the typed text into the note before parcelling, so a recreated fragment shows
        // unsent edits as well.
        note.setDescription(mDescriptionEditText.getText().toString());
        note.setTitle(mTitleEditText.getText().toString());
        note.setCanAddComment(true);

        outState.putParcelable("nl.dorrivik.dorrivik.activities.mNotes.NOTE", note);

        super.onSaveInstanceState(outState);
    }

    /**
     * Called on every resume and after a reload. It also resets the description's speech state and
     * registers this fragment for speech requests.
     */
    final void populateViews() {
        mTitleEditText.setText(note.getTitle());
        mDescriptionEditText.setText(note.getDescription());
        mDescriptionEditText.speechActive = false;
        mDescriptionEditText.updateState();
        mDescriptionEditText.setOnStartSpeechInputListener(this);

        visibilityDialog.visibility = note.getVisibility();
        switch (note.getVisibility()) {
            // Default shares the "All" branch, so any value other than "Self" or "Selected" is
            // labelled as visible to all.
            default:
            case "All":
                mVisibleTo.setText(getText(R.string.visibility_all));
                break;
            case "Self":
                mVisibleTo.setText(getText(R.string.visibility_me));
                break;
            case "Selected":
                List<String> selectedContactIds = new ArrayList<>();
                for (RealmString contactId : note.getVisibleTo()) selectedContactIds.add(contactId.getName());

                visibilityDialog.selectedContactIds = selectedContactIds;

                // The plural form is picked by the contact count, and the same count is then
                // formatted in. Example: 3 contacts use the plural form for 3 with "3" inserted.
                String text =  String.format(getResources().getQuantityString(R.plurals.visibility_custom_title, note.getVisibleTo().size()), note.getVisibleTo().size());
                mVisibleTo.setText(text);
                break;
        }
    }

    // Starts listening for changes of the stored note and shows it
    @Override
    public final void onResume() {
        super.onResume();
        // Listening only while resumed means stored changes made while paused are not compared.
        // populateViews then shows the local copy, not the stored one.
        if (notesResults != null) notesResults.addChangeListener(realmChangeListener);
        populateViews();
    }

    // Stops listening for changes of the stored note
    @Override
    public final void onPause() {
        super.onPause();
        if (notesResults != null) notesResults.removeChangeListener(realmChangeListener);
    }

    public static boolean equalsNullSafe(Object object1, Object object2) {
        // Example: (null, null) is true through ==, (null, "a") is false, and ("a", "a") falls to
        // equals and is true.
        return object1 == object2 || (object1 == null ? object2 == null : object1.equals(object2));
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Field errors go onto the matching EditText; any other view gets a long toast instead.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Finishes right after sending, without waiting for the server response.
        saveNote();
        getActivity().finish();
    }

    // Releases the view bindings and the realm
    @Override
    public final void onDestroyView() {
        // By this point in the lifecycle, onPause has already removed the Realm listener, so
        // closing Realm here leaves no listener attached.
        unbinder.unbind();
        realm.close();
        super.onDestroyView();
    }

    @OnClick(R.id.calender_visibility)
    void onVisibilityClicked() {
        // The current contact ids are passed along so the selector opens with them already chosen;
        // the answer arrives as request 101.
        ArrayList<String> selectedContactIds = new ArrayList<>();
        for (RealmString contactId : note.getVisibleTo()) selectedContactIds.add(contactId.getName());

        Intent intent = VisibilitySelectorActivity.createIntent(getActivity(), note.getVisibility(), selectedContactIds);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The contact list is emptied first, so "All" and "Self" end with no contacts. Only the
        // "Selected" branch saves, and an unrecognised value leaves both label and note unsent.
        note.getVisibleTo().clear();
        note.setVisibility(visibilityDialog.visibility);
        switch (note.getVisibility()) {
            case "All":
                mVisibleTo.setText(getText(R.string.visibility_all));
                break;
            case "Self":
                mVisibleTo.setText(getText(R.string.visibility_me));
                break;
            case "Selected":
                for (CheckboxAdapter.Item item : visibilityDialog.getItems()) {
                    // The "Self" and "All" items are options rather than contacts, so they are
                    // kept out of the id list.
                    if (item.checked && !item.key.equals("Self") && !item.key.equals("All"))
                        note.getVisibleTo().add(new RealmString(item.key));
                }

                String text =  String.format(getResources().getQuantityString(R.plurals.visibility_custom_title, note.getVisibleTo().size()), note.getVisibleTo().size());
                mVisibleTo.setText(text);
                if (Dorrivik.getAppState().savingDisabled) return;
                saveNote();
                break;
        }
    }

    /**
     * Allows only one recognizer activity at a time; onActivityResult for request 100 sets it back
     * to true.
     */
    private boolean speechAvailable = true;

    @Override
    public final void onStartSpeechInput() {
        if (!speechAvailable) return;

        speechAvailable = false;

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Specify language model
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Specify recognition language
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        // Specify speech recognition prompt.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getActivity().getString(R.string.speech_prompt));

        try {
            // Request code 100 routes the recognizer's answer to the speech branch of
            // onActivityResult.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    // Handles the results of speech input (100) and visibility selection (101)
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100: {
                // Reset before the result check, so a cancelled recognition also allows speech
                // input again.
                speechAvailable = true;
                if (resultCode == Activity.RESULT_OK && data != null) {

                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    //noinspection ConstantConditions
                    mDescriptionEditText.setText(text.get(0));
                }
                break;
            }
            case 101: {
                if (resultCode == Activity.RESULT_OK) {
                    // Cleared so contacts from an earlier "Selected" choice don't remain after
                    // switching to "All" or "Self".
                    note.getVisibleTo().clear();

                    note.setVisibility(data.getStringExtra("param_selected_type"));

                    if ("Selected".equals(note.getVisibility())) {
                        for (String id : SelectionPresenter.readSelectedItems(data)) {
                            note.getVisibleTo().add(new RealmString(id));
                        }
                    }

                    switch (note.getVisibility()) {
                        case "All":
                            mVisibleTo.setText(getText(R.string.visibility_all));
                            break;
                        case "Self":
                            mVisibleTo.setText(getText(R.string.visibility_me));
                            break;
                    }
                    // The note is sent before the "Selected" label is written; the return below
                    // skips the label for other types.
                    if (!Dorrivik.getAppState().savingDisabled) saveNote();

                    if (!note.getVisibility().equals("Selected")) return;

                    String text =  String.format(getResources().getQuantityString(R.plurals.visibility_custom_title, note.getVisibleTo().size()), note.getVisibleTo().size());
                    mVisibleTo.setText(text);
                }

                break;
            }
        }
    }

    /**
     * Copies the field texts into the note, then sends it. Example for a new note: typing "a"
     * sends and sets saveInProgress. Typing "ab" is skipped while the id is null. Once the
     * response sets the id, the next change sends the note with its id.
     */
    private void saveNote() {
        note.setDescription(mDescriptionEditText.getText().toString());
        note.setTitle(mTitleEditText.getText().toString());
        note.setCanAddComment(true);

        if (note.getId() != null || !saveInProgress) {
            saveInProgress = true;
            UpdateNoteHandler.sendUpdateNote(getActivity(), note, new ResponseCallback() {
                @Override
                public void onResponse(String data) {
                    // Once the note has an id, whether from the start or from an earlier response,
                    // the response is ignored. saveInProgress then stays set but no longer blocks
                    // anything.
                    if (note.getId() != null) return;
                    saveInProgress = false;

                    final UpdateNoteResultMessage result = GsonProvider.gson().fromJson(data, UpdateNoteResultMessage.class);
                    // The id from the server turns later saves of this note into updates of the
                    // same note.
                    note.setId(result.Data.getId());

                    if (getActivity() instanceof NoteHost) {
                        // Passes the new id to the host's onNoteDeleted on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((NoteHost) getActivity()).onNoteDeleted(result.Data.getId());
                            }
                        });
                    }
                }
            });
        }
    }
}
