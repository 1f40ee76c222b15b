/*
 * Lists notes from Realm, newest CreatedOn first, in a RecyclerView and fills them page by page
 * through the websocket note handlers. On a fresh start it deletes the locally stored notes and
 * asks for the first summary page. Scrolling to the end asks for the next page, starting from the
 * oldest loaded note, and the loading flag blocks repeat requests until each callback clears it.
 * Taps and selections from NoteListAdapter go to the host activity when it implements NoteHost.
 * The selected note id is kept across rotation in the saved bundle.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.dorrivik.websocket.notes.GetNoteHandler;
import nl.dorrivik.dorrivik.websocket.notes.GetNotesSummaryHandler;
import nl.dorrivik.data.models.Note;
import nl.malert.mobile.R;

public class NotesOverviewFragment extends Fragment {

    @BindView(R.id.appointment_list)
    RecyclerView mView;

    @BindView(R.id.loader)
    FrameLayout mLoader;

    private Unbinder unbinder;


    NoteListAdapter adapter;
    RealmResults<Note> notes;

    private Realm realm;

    public NotesOverviewFragment() {
        // Enables the options menu in the constructor, so the fragment takes part in the host's
        // menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes_overview, container, false);
        unbinder = ButterKnife.bind(this, view);

        //Layout Managers:A RecyclerView.LayoutManager which is responsible for measuring and positioning item views within a RecyclerView as well as determining the policy for when to recycle item views that are no longer visible to the user.
        mView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //RecyclerView can perform several useful animations by default, e.g. it can animate additions, removals, and moves of items.
        mView.setItemAnimator(new DefaultItemAnimator());
        mView.addItemDecoration(new DividerItemDecoration(getActivity()));
        mView.addOnScrollListener(scrollListener);

        realm = Dorrivik.getRealm();

        // Only on a first creation is old data wiped and the first page requested. On rotation the
        // stored notes stay and no request is sent.
        if (savedInstanceState == null) {

            // Set before the request, so scrolling cannot ask for a second page until the first
            // summary callback clears it.
            loading = true;

            //Remove any previous data from realm
            realm.executeTransaction(t -> t.where(Note.class).findAll().deleteAllFromRealm());

            //Let's get the first notes:
            GetNotesSummaryHandler.sendGetNotesSummary(() -> loading = false);
        }

        // Live Realm results, so notes the handlers write later show up in this query in CreatedOn
        // order.
        notes = realm.where(Note.class).findAllSorted("CreatedOn", Sort.DESCENDING);

        adapter = new NoteListAdapter(notes);
        adapter.listener = adapterListener;
        mView.setAdapter(adapter);

        // When rotating, restore the selected item
        if (savedInstanceState != null) {
            String selectedNoteId = savedInstanceState.getString("selected_index");
            adapter.setSelectedNoteId(selectedNoteId);
        } else {
            // On a first creation with sync inactive, the newest note is opened in the host's pane
            // if any notes exist.
            if (getActivity() instanceof NoteHost && !Dorrivik.getSyncManager().isActive && notes.size() > 0) {
                ((NoteHost) getActivity()).onShowNote(notes.first().getId());
            }
        }

        return view;
    }

    /**
     * Called by the activity to move the highlight, for example after the shown note was deleted.
     */
    void selectNote(String id) {
        adapter.setSelectedNoteId(id);
    }

    /**
     * Shared by the first-page request and the scroll listener, so that at most one summary
     * request is pending.
     */
    private boolean loading = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (loading) return;

            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
            int visibleItemCount = mLayoutManager.getChildCount();

            //Reached bottom of list
            if (pastVisibleItems >= recyclerView.getAdapter().getItemCount() - visibleItemCount) {

                // Sorted by CreatedOn descending, so the last row is the oldest note, and the next
                // page is asked for from its id.
                Note oldestNote = (Note)adapter.getItem(recyclerView.getAdapter().getItemCount() - 1);
                if (oldestNote == null) return;

                loading = true;
                mLoader.setVisibility(View.VISIBLE);
                GetNotesSummaryHandler.sendGetNotesSummaryFrom(oldestNote.getId(), () -> {
                    loading = false;
                    // The callback may come after the fragment has detached, so the loader is
                    // hidden only while an activity exists, via runOnUiThread.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> mLoader.setVisibility(View.GONE));
                });
            }
        }
    };

    private final NoteListAdapter.NoteSelectionListener adapterListener = new NoteListAdapter.NoteSelectionListener() {
        @Override
        public void onNoteClick(Note note) {
            // A tap asks the server for the full note and shows it. A selection opens it through
            // onOpenNote instead.
            GetNoteHandler.sendGetNote(note.getId());

            if (getActivity() instanceof NoteHost) {
                ((NoteHost) getActivity()).onShowNote(note.getId());
            }
        }

        @Override
        public void onNoteSelected(Note note) {
            if (getActivity() instanceof NoteHost) {
                ((NoteHost) getActivity()).onOpenNote(note.getId());
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the selected note id under "selected_index", which onCreateView reads back on
        // rotation.
        outState.putString("selected_index", adapter.selectedNoteId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Closes the Realm and clears the bindings along with the view, after which mView and
        // mLoader are null.
        realm.close();
        unbinder.unbind();
        super.onDestroyView();
    }
}
