/*
 * Shows the trigger list for one service by building a TriggerOverviewPresenter and wiring a
 * RecyclerView to that presenter's TriggerAdapter. The service id travels through the fragment
 * arguments from newInstance() to onViewModelReady(). That method also obtains the realm, which
 * createViewModel() then passes to the presenter. Row selections and the create action come back
 * from the presenter through the TriggerOverviewView methods, which forward to the navigator field
 * when it is set.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter.TriggerAdapter;
import nl.malert.mobile.R;

/**
 * Hosts the trigger list. The realm it takes is handed to the presenter and adapter and closed in
 * onDestroy().
 */
public final class TriggerOverviewFragment extends TransitionFragment implements TriggerOverviewView {
    private String serviceId;
    /**
     * The presenter and adapter share this instance and can no longer use it once onDestroy()
     * closes it.
     */
    private Realm realm;

    /**
     * Left for outside code to set; both uses check it for null first.
     */
    public TriggerOverviewNavigator presenter;


    public static TriggerOverviewFragment newInstance(String serviceId) {
        final Bundle args = new Bundle();
        // The key must match the one read back in onViewModelReady().
        args.putString("service_id", serviceId);

        final TriggerOverviewFragment fragment = new TriggerOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        realm = Dorrivik.getRealm();

        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Without arguments serviceId stays null, and the presenter receives null.
        if (args != null) {
            serviceId = args.getString("service_id");
        }
    }

    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trigger_overview_list;
    }

    @Override
    protected Presenter createViewModel() {
        return new TriggerOverviewPresenter(getActivity(),
                Dorrivik.getSyncManager(),
                new FragmentNavigator(this),
                realm,
                serviceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Set the adapter
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The cast requires the layout from getLayoutId() to produce an
        // AbstractRecyclerViewBinding.
        final AbstractRecyclerViewBinding recyclerViewBinding = (AbstractRecyclerViewBinding) binding;
        recyclerViewBinding.recyclerView.setLayoutManager(layoutManager);
        recyclerViewBinding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        final TriggerOverviewPresenter triggerPresenter = (TriggerOverviewPresenter) viewModel;
        // The adapter lives on the presenter and is built only once, so a recreated view
        // reattaches the same adapter and live result set instead of querying again.
        if (triggerPresenter.adapter == null) {
            triggerPresenter.adapter = new TriggerAdapter(triggerPresenter.realm, triggerPresenter.getTriggers());
            // Row selections reach the presenter's onTriggerSelected() through this link, so it
            // must be in place before any row is tapped.
            triggerPresenter.adapter.triggerListener = triggerPresenter;
        }
        recyclerViewBinding.recyclerView.setAdapter(triggerPresenter.adapter);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachActivity(Fragment fragment) {
        // The presenter sends a detail fragment here when settings.isNotLargeTablet is false;
        // without a navigator the fragment is dropped.
        if (presenter != null) {
            presenter.openFragment(fragment);
        }
    }

    @Override
    public void openCreateTrigger() {
        if (presenter != null) {
            presenter.navigateBack();
        }
    }
}
