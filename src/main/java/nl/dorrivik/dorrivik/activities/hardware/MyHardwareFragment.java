/*
 * Lists the current client's hardware in a RecyclerView, filtered and ordered by a Realm query
 * that queryHardware() rebuilds whenever the search text or sort order changes. onCreateView
 * checks the MY_DEVICES permission, loads the saved sort order, opens the Realm and wires up the
 * adapter, and onDestroyView closes that Realm again. Tapping a row either hands the hardware's
 * reference id to a hosting ResultListener or opens MyHardwareDetailActivity. The options menu
 * opens PairingActivity and switches between the name and hardware-name sorts, saving that choice
 * in the user settings under "hardware_sort_order".
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.adapters.HardwareAdapter;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.Hardware;
import nl.malert.mobile.R;

/**
 * Also acts as the SearchView's query listener, so each change to the search text re-runs the
 * hardware query, and it supplies its title through TitleProvider.
 */
public class MyHardwareFragment extends BaseFragment implements
        SearchView.OnQueryTextListener, TitleProvider {

    private static final String TAG = MyHardwareFragment.class.getSimpleName();

    /**
     * Name filter used by queryHardware(); when null or empty, no name condition is added.
     */
    private String searchQuery;

    /**
     * Opened in onCreateView and closed in onDestroyView; it stays null when the permission check
     * returns early, which is why onDestroyView tests it.
     */
    private Realm realm;
    /**
     * Null until onCreateView passes the permission check, hence the null checks before every
     * updateData call.
     */
    private HardwareAdapter adapter;
    /**
     * Kept from onCreateOptionsMenu so onResume can re-enable it; null until the menu has been
     * created.
     */
    private MenuItem pairingMenuItem;

    private boolean needsRefresh = false;
    /**
     * Adapter position of the tapped row, with -1 meaning none; restored from and saved to the
     * instance state under "selected_index".
     */
    private int selectedIndex = -1;
    /**
     * 1 sorts by Name and 2 by HardwareName; any other value falls back to the Name sort in
     * queryHardware().
     */
    private int sortOrder = 1; // by name

    /**
     * Registers for options menu callbacks so that onCreateOptionsMenu and onOptionsItemSelected
     * are called.
     */
    public MyHardwareFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_hardware, container, false);

        // Without MY_DEVICES an empty View is returned and nothing else is set up, so realm and
        // adapter stay null.
        if (!permissionManager.hasPermission(PermissionManager.Function.MY_DEVICES)) {
            Log.e(TAG, "No permissions to view my hardware. Terminating fragment");
            return new View(getActivity());
        }

        // onOptionsItemSelected stores the value as "1" or "2", and parseInt needs such a numeric
        // string; a missing or empty value keeps the default of 1.
        String sortOrderSetting = settings.getUserData("hardware_sort_order");
        if (!Strings.isNullOrEmpty(sortOrderSetting)) {
            sortOrder = Integer.parseInt(sortOrderSetting);
        }

        realm = Dorrivik.getRealm();

        RecyclerView hardwareRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_hardware_list_view);
        hardwareRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        hardwareRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        hardwareRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built from the first query, so sortOrder must already be loaded at this
        // point.
        adapter = new HardwareAdapter(getActivity(), queryHardware());
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("selected_index", -1);
            adapter.selectedPosition = selectedIndex;
        }
        // This runs only in two-pane mode when no selection was restored. The first row is reported
        // so the detail pane has a result at once; a restored selection is not reported again.
        if (getActivity() instanceof ResultListener && adapter.getItemCount() > 0 && selectedIndex == -1 && !Dorrivik.getSyncManager().singlePane) {
            Hardware hardware = (Hardware) adapter.getItem(0);
            if (hardware != null) {
                ((ResultListener) getActivity()).onResult(hardware.getRefId());
            }
        }
        adapter.listener = itemClickListener;
        hardwareRecyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the last tapped position so onCreateView can restore it; -1 is saved when nothing
        // was tapped.
        outState.putInt("selected_index", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_hardware, menu);

        getActivity().getApplicationContext();
        pairingMenuItem = menu.findItem(R.id.action_parring);

        MenuItem sortMenu = menu.findItem(R.id.action_sort);
        // With sync disabled the pairing icon is tinted white; otherwise the sort icon is tinted
        // gray. mutate() first gives the drawable its own state, so the tint does not spread to
        // other users of the same icon resource.
        if (!Dorrivik.getSyncManager().enabled) {
            Drawable drawable = pairingMenuItem.getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            Drawable drawable = sortMenu.getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(
                        android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.menu_gray),
                        PorterDuff.Mode.SRC_ATOP
                );
            }
        }
        Dorrivik.getInstance();
        pairingMenuItem.setEnabled(true);

        MenuItem item = menu.findItem(R.id.action_search);
        // Routes the search field's text events to onQueryTextSubmit and onQueryTextChange.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_parring:
                Intent intent = new Intent(getActivity(), PairingActivity.class);
                startActivity(intent);
                break;

            case R.id.action_lifestyle_sort_name:
                // The choice is saved as a string so onCreateView can restore it, and then the
                // list is re-queried in the new order.
                settings.putUserData("hardware_sort_order", "1");
                sortOrder = 1;
                if (adapter != null) adapter.updateData(queryHardware());
                break;

            case R.id.action_lifestyle_sort_property:
                settings.putUserData("hardware_sort_order", "2");
                sortOrder = 2;
                if (adapter != null) adapter.updateData(queryHardware());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        searchQuery = query;
        if (adapter != null) adapter.updateData(queryHardware());
        // Returning false lets the SearchView carry out its default submit action.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        searchQuery = newText;
        // Each change re-runs the query, including clearing the field; an empty text drops the
        // name filter.
        if (adapter != null) adapter.updateData(queryHardware());
        return false;
    }

    private RealmResults<Hardware> queryHardware() {
        // Collects the key of every definition whose clients are not visible in the device list;
        // the query excludes these below.
        HardwareManager manager = getHardware();
        List<String> definitions = new ArrayList<>();
        for (Map.Entry<String, HardwareDefinition> entry: manager.definitions.entrySet()) {
            if (!entry.getValue().getClients().visibleInDevices()) {
                definitions.add(entry.getValue().getKey());
            }
        }

        RealmResults<Hardware> results;

        // Only hardware of the currently selected client is listed.
        RealmQuery<Hardware> query = realm.where(Hardware.class).equalTo("CustomerId", settings.currentClient);

        // leave out hardware whose definition is hidden from the device list
        query.not().beginGroup();

        // Builds Definition == k1 OR Definition == k2 and so on inside the negated group; for
        // hidden keys A and B the condition becomes NOT (Definition == A OR Definition == B).
        for (Iterator<String> iterator = definitions.iterator(); iterator.hasNext(); ) {
            String definition = iterator.next();
            query.equalTo("Definition", definition);
            // or() goes only between two definition conditions, never after the last one.
            if (iterator.hasNext()) {
                query.or();
            }
        }

        query.endGroup();

        if (!Strings.isNullOrEmpty(searchQuery)) {
            // Case-insensitive substring match: a search for "lamp" also matches a Name of "Desk
            // LAMP 2".
            query.contains("Name", searchQuery, Case.INSENSITIVE);
        }

        // Select the order on which the hardware should be sorted
        switch (sortOrder) {
            case 1:
                results = query.findAllSorted("Name");
                break;

            case 2:
                // Sort option 2 orders by the HardwareName field instead of Name.
                results = query.findAllSorted("HardwareName");
                break;

            default:
                results = query.findAllSorted("Name");
                break;
        }

        return results;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The flag is set here and used once by onResume(), which refreshes the adapter and clears it.
        needsRefresh = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (needsRefresh && adapter != null) {
            // Redraws the rows from the adapter's current results, once after each pause.
            adapter.notifyDataSetChanged();
            needsRefresh = false;
        }
        getActivity().getApplicationContext();
        Dorrivik.getInstance();
        // On every return to this screen the pairing item is re-enabled with a fully opaque icon;
        // 255 is the maximum alpha.
        if (pairingMenuItem != null) {
            pairingMenuItem.setEnabled(true);
            pairingMenuItem.getIcon().setAlpha(255);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // realm is null when onCreateView returned early for lack of permission.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public final String getTitle() {
        // The title is a fixed HTML file name.
        return "tutorial_mydevices.html";
    }

    private final HardwareAdapter.HardwareListener itemClickListener
            = new HardwareAdapter.HardwareListener() {
        @Override
        public final void onItemSelected(Hardware hardware, int position) {
            // The position is kept so onSaveInstanceState(Bundle) can save it across recreation.
            selectedIndex = position;
            // A two-pane host that implements ResultListener receives the reference id directly;
            // otherwise the detail screen opens as its own activity, with the id under
            // "hardware_id".
            if (getActivity() instanceof ResultListener) {
                ((ResultListener) getActivity()).onResult(hardware.getRefId());
            } else {
                Intent intent = new Intent(getActivity(), MyHardwareDetailActivity.class);
                intent.putExtra("hardware_id", hardware.getRefId());
                startActivity(intent);
            }
        }
    };
}
