/*
 * Shows the hardware that can be chosen as a searchable list. onViewModelReady unpacks the
 * arguments stored by newInstance, opens a Realm and builds a HardwareFilter on it.
 * createViewModel passes those fields and the filter to a HardwareSelectorPresenter. onCreateView
 * attaches the presenter's adapter to the bound RecyclerView, and the options-menu SearchView
 * sends each typed query to that adapter's filter. The Realm opened here belongs to this fragment
 * and is closed in onDestroy.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.fragment;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.alarm.HardwareFilter;
import nl.dorrivik.dorrivik.databinding.RecyclerViewBindingBase;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.AlarmType;
import nl.malert.mobile.R;

public final class HardwareSelectorFragment extends TransitionFragment
        implements SearchView.OnQueryTextListener, HardwareSelectorContract {

    private String triggerOptionType;
    private String serviceId;
    private String[] hardwareExclude;
    private HardwareFilter repository;
    private AlarmType alarmType;
    private Realm realm;
    private String[] requiredPropertyPermission;

    /**
     * The options menu is enabled in the constructor so that onCreateOptionsMenu is called and the
     * search action appears.
     */
    public HardwareSelectorFragment() { setHasOptionsMenu(true); }

    /**
     * The argument keys written here must match the ones read in onViewModelReady. The arguments
     * bundle is kept when the fragment is recreated, so the criteria survive a restore.
     */
    public static HardwareSelectorFragment newInstance(
            String triggerOptionType,
            String[] hardwareExclude,
            String serviceId,
            String[] requiredPropertyPermission,
            AlarmType alarmType) {

        Bundle bundle = new Bundle();
        bundle.putStringArray("hardware_exclude", hardwareExclude);
        bundle.putString("trigger_option_type", triggerOptionType);
        bundle.putString("service_id", serviceId);
        bundle.putStringArray("required_property_permission", requiredPropertyPermission);
        bundle.putSerializable("alarm_type", alarmType);

        HardwareSelectorFragment fragment = new HardwareSelectorFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After super.onCreateView, binding is cast to RecyclerViewBindingBase, so the layout must
        // provide a recyclerView. Calling getAdapter here can end the screen with a canceled
        // result if no hardware matches.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ((RecyclerViewBindingBase) binding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerViewBindingBase) binding).recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        ((RecyclerViewBindingBase) binding).recyclerView.setAdapter(((HardwareSelectorPresenter) viewModel).getAdapter());

        return view;
    }

    @Override protected void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        // Arguments are missing only if the fragment was built without newInstance; in that case
        // every criteria field stays null.
        if (null != getArguments()) {
            hardwareExclude = getArguments().getStringArray("hardware_exclude");
            triggerOptionType = getArguments().getString("trigger_option_type");
            requiredPropertyPermission = getArguments().getStringArray("required_property_permission");
            serviceId = getArguments().getString("service_id");
            alarmType = (AlarmType) getArguments().getSerializable("alarm_type");
        }

        // This Realm is passed into HardwareFilter and is closed in onDestroy, so it must not be
        // reused after the fragment is gone.
        realm = Dorrivik.getRealm();
        repository = new HardwareFilter(getAppState(), getHardwareManager(), realm);
    }

    /**
     * The Realm is closed before the base teardown runs.
     */
    @Override public void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    /**
     * Returns false so the SearchView keeps its default submit handling; filtering already happens
     * as the user types.
     */
    @Override public boolean onQueryTextSubmit(String text) {
        // if the user press enter, we do nothing so it's not used.
        return false;
    }

    /**
     * Every change to the query text refilters the list. Returning false leaves the SearchView's
     * own handling in place.
     */
    @Override public boolean onQueryTextChange(String text) {
        // if the user type something, we filter the adapter.
        ((HardwareSelectorPresenter) viewModel).getAdapter().getFilter().filter(text);

        return false;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view of R.id.action_search must be a support SearchView, or this cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * An ActivityNavigator over the host activity is passed in, so the presenter's finish calls
     * act on HardwareSelectorActivity.
     */
    @Override protected Presenter createViewModel() {
        return new HardwareSelectorPresenter(new ActivityNavigator(getActivity()), triggerOptionType, hardwareExclude, serviceId, requiredPropertyPermission, alarmType, repository);
    }

    @Override public int getLayoutId() { return R.layout.fragment_hardware_selector; }

}
