/*
 * Shows the notes list. It sets up the RecyclerView from the binding with its presenter's layout
 * manager, adapter and paging scroll listener, and passes user actions up through its Listener.
 * The fragment obtains the Realm instance, hands it to the presenter, and closes it when the
 * fragment is destroyed.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.CalendarBindingBase;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

public final class NoteOverviewFragment extends TransitionFragment
	  implements FragmentView
{
	/**
	 * Implemented by the overview presenter and assigned by the hosting activity once the fragment
	 * is created or restored.
	 */
	public interface Listener
	{
		void openNote(String id);
		void onAddRequested();
	}
	
	private Realm realm;
	
	/**
	 * May be null; openNote and showAddNote then do nothing.
	 */
	public Listener listener;
	
	public static NoteOverviewFragment newInstance() {
		return new NoteOverviewFragment();
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.fragment_notes_overview;
	}
	
	@Override
	protected final Presenter createViewModel() {
		// The presenter keeps this Realm for its notes query, while the fragment stays its owner
		// and closes it in onDestroy.
		return new NoteOverviewFragmentPresenter(getContext(), realm);
	}
	
	@Override
	protected final void onViewModelReady(Bundle savedInstanceState) {
		super.onViewModelReady(savedInstanceState);
		// The Realm obtained here belongs to the fragment and is closed in onDestroy.
		realm = Dorrivik.getRealm();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View result = super.onCreateView(inflater, container, savedInstanceState);
		
		CalendarBindingBase calendarBinding = (CalendarBindingBase)binding;
		final RecyclerView calendarList = calendarBinding.calendarList;
		
		NoteOverviewFragmentPresenter presenter = (NoteOverviewFragmentPresenter)viewModel;
		// The layout manager lives on the presenter and is created only once, so a later view
		// reuses it. The scroll listener reads this same field.
		if (presenter.layoutManager == null) {
			presenter.layoutManager = new LinearLayoutManager(presenter.context);
		}
		
		// The following lines add a vertical divider (orientation 1), the presenter's single
		// adapter and its paging scroll listener.
		calendarList.setLayoutManager(presenter.layoutManager);
		((CalendarBindingBase)binding).calendarList.addItemDecoration(new DividerItemDecoration(getContext(), 1));
		((CalendarBindingBase)binding).calendarList.setAdapter(presenter.getAdapter());
		((CalendarBindingBase)binding).calendarList.addOnScrollListener(presenter.scrollListener);
		
		return result;
	}
	
	@Override
	public final void onDestroy() {
		// Closes the Realm before the base teardown runs; the presenter's query results come from
		// this instance.
		realm.close();
		super.onDestroy();
	}
	
	@Override
	public final void openNote(String id) {
		if (listener != null) {
			listener.openNote(id);
		}
	}
	
	@Override
	public final void showAddNote() {
		if (listener != null) {
			listener.onAddRequested();
		}
	}
}
