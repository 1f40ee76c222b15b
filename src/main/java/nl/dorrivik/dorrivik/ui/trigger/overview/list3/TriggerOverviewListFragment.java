/*
 * Fragment that lists the triggers of one service in a RecyclerView. newInstance stores the
 * service id in the arguments under "service_id". onViewModelReady opens the Realm and reads that
 * id. createViewModel passes both to a TriggerOverviewListPresenter along with a
 * FragmentNavigator. onCreateView attaches the presenter's adapter to the list. Requests to show a
 * fragment or go back are passed to the TriggerOverviewNavigator in the presenter field, and
 * onDestroy closes the Realm.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.AbstractRecyclerViewBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewNavigator;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.item2.TriggerOverviewAdapter;

public final class TriggerOverviewListFragment
        extends TransitionFragment
        implements TriggerOverviewListView {

    private String serviceId;
    private Realm realm;
    /**
     * Never assigned in this class; while it is null, showFragment and navigateBack do nothing.
     */
    public TriggerOverviewNavigator presenter;

    public static TriggerOverviewListFragment newInstance(String serviceId) {
        final Bundle args = new Bundle();
        args.putString("service_id", serviceId);
        final TriggerOverviewListFragment fragment = new TriggerOverviewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onViewModelReady(final Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        // The Realm taken here is closed in onDestroy(). The presenter and adapter are given this same
        // instance.
        realm = Dorrivik.getRealm();
        // Enables the options menu callbacks, whose handlers here only defer to the superclass.
        setHasOptionsMenu(true);

        // Without arguments, serviceId keeps its current value, which is null on a fresh fragment;
        // the Realm and the menu flag are already set by this point.
        if (getArguments() == null) {
            return;
        }

        serviceId = getArguments().getString("service_id");
    }

    @Override
    public final void onDestroy() {
        // Closing here invalidates the presenter's alarm results and the adapter's data, so
        // nothing may read them after onDestroy.
        realm.close();

        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {


        View view = super.onCreateView(inflater, container, savedInstanceState);

        ((AbstractRecyclerViewBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((AbstractRecyclerViewBinding) binding).recyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));

        RecyclerView listView = ((AbstractRecyclerViewBinding) binding).recyclerView;
        final TriggerOverviewListPresenter listPresenter = (TriggerOverviewListPresenter) viewModel;

        // The adapter lives on the presenter and is created only once, so a recreated view
        // reattaches the same adapter; the first getAlarms call here runs the query and registers
        // the change listener.
        if (listPresenter.adapter == null) {
            listPresenter.adapter = new TriggerOverviewAdapter(listPresenter.realm, listPresenter.getAlarms());

            // This assignment routes row clicks to the presenter's onAlarmClicked.
            listPresenter.adapter.alarmClickListener = listPresenter;
        }

        listView.setAdapter(listPresenter.adapter);

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void showFragment(Fragment fragment) {
        // Called by the list presenter to show an alarm's OverviewFragment; the request is dropped
        // when no navigator is set.
        if (this.presenter != null) {
            this.presenter.openFragment(fragment);
        }
    }

    @Override
    public final void navigateBack() {
        // Called by the list presenter from onCreateClicked.
        if (this.presenter != null) {
            this.presenter.navigateBack();
        }
    }

    @Override
    protected final Presenter createViewModel() {
        // The Realm and serviceId passed here are the fields set in onViewModelReady.
        return new TriggerOverviewListPresenter(getActivity(), Dorrivik.getSyncManager(),
                new FragmentNavigator(this),
                realm, serviceId);
    }

    @Override
    public final int getLayoutId() {
        return nl.malert.mobile.R.layout.fragment_trigger_overview_list;
    }
}
