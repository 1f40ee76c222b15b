/*
 * Lists the custom alarms of one service, whose id arrives in the fragment arguments under
 * "service_id". The Realm and service id are read in onViewModelReady, and createViewModel passes
 * both to TriggerOverviewListPresenter. onCreateView sets up a vertical RecyclerView with dividers
 * and an AlarmListAdapter kept on the presenter. Requests to show a detail or go back are
 * forwarded to callbacks when one is set and otherwise dropped.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list2;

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
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewNavigator;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.item.AlarmListAdapter;
import nl.malert.mobile.R;

public final class TriggerOverviewListFragment extends TransitionFragment implements TriggerOverviewListView {
    /**
     * The service id is only carried in the arguments; a null id is stored as given.
     */
    public static TriggerOverviewListFragment newInstance(String serviceId) {
        Bundle args = new Bundle();
        args.putString("service_id", serviceId);
        TriggerOverviewListFragment fragment = new TriggerOverviewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned from outside; while it is null, showDetail and navigateBack do nothing.
     */
    public TriggerOverviewNavigator callbacks;
    private Realm realm;
    private String serviceId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);
        // This realm is the one closed in onDestroy(), and the one createViewModel passes to the
        // presenter.
        this.realm = Dorrivik.getRealm();
        this.setHasOptionsMenu(true);
        if (this.getArguments() != null) {
            // Without arguments, serviceId stays null and the presenter queries alarms with a null
            // service id.
            this.serviceId = this.getArguments().getString("service_id");
        }
    }

    @Override
    public final void onDestroy() {
        this.realm.close();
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((AbstractRecyclerViewBinding)this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((AbstractRecyclerViewBinding)this.binding).recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        RecyclerView recyclerView = ((AbstractRecyclerViewBinding) this.binding).recyclerView;
        TriggerOverviewListPresenter presenter = (TriggerOverviewListPresenter) this.viewModel;
        // Created once per presenter and reused on view rebuilds. The presenter becomes the click
        // target for every row.
        if (presenter.adapter == null) {
            presenter.adapter = new AlarmListAdapter(presenter.realm, presenter.getAlarms());
            presenter.adapter.listener = presenter;
        }
        recyclerView.setAdapter(presenter.adapter);

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showDetail(Fragment fragment) {
        if (this.callbacks != null) {
            this.callbacks.openFragment(fragment);
        }
    }

    @Override
    public final void navigateBack() {
        if (this.callbacks != null) {
            this.callbacks.navigateBack();
        }
    }

    @Override
    protected final Presenter createViewModel() {
        return new TriggerOverviewListPresenter(this.getActivity(), Dorrivik.getSyncManager(), new FragmentNavigator(this), this.realm, this.serviceId);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trigger_overview_list;
    }
}
