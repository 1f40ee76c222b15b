/*
 * Lists hardware definitions that can be paired, lets the user filter them from a search view and
 * sort them by name or manufacturer, and opens the matching pairing screen when one is tapped.
 * onCreateView binds the RecyclerView, loads the definitions and restores the sort order stored
 * under "pairing_sort_order" in the user settings. It hands both to a PairingAdapter. Menu items
 * change and store the sort order, while search text is pushed into the adapter's filter.
 * Selecting a definition starts one of four activities chosen by its type and finishes the host
 * activity.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.activities.hardware.cameramanager.CameraPairingActivity;
import nl.dorrivik.dorrivik.activities.hardware.sonos.SonosPairingActivity;
import nl.dorrivik.dorrivik.adapters.PairingAdapter;
import nl.dorrivik.dorrivik.hardware.definitions.MinimalDefinition;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.malert.mobile.R;

/**
 * Overview of the hardware available for pairing.
 */
public class PairingFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    Unbinder unbinder;
    /**
     * Filled by ButterKnife.bind and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.pairing_listview) RecyclerView mHardwareListView;
    private PairingAdapter adapter;
    /**
     * Last search text handed to the adapter's filter.
     */
    private String query;
    /**
     * 1 sorts by name and 2 by manufacturer, matching the two sort menu items; it stays 1 when no
     * order was stored.
     */
    private int sortOrder = 1;
    private List<MinimalDefinition> definitions;
    
    /**
     * Constructor.
     */
    public PairingFragment() {
        setHasOptionsMenu(true);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing, container, false);
        // The bindings are kept here and released with unbinder.unbind() in onDestroyView().
        unbinder = ButterKnife.bind(this, view);
    
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mHardwareListView.setLayoutManager(mLayoutManager);
        mHardwareListView.addItemDecoration(new DividerItemDecoration(getActivity()));
        mHardwareListView.setItemAnimator(new DefaultItemAnimator());
    
        definitions = getHardware().getMinimalDefinitionsForPairing();
        // Stored as a string; "2", for example, is parsed to 2 and gives manufacturer order, while
        // a non-numeric value makes parseInt throw NumberFormatException.
        final String sort = settings.getUserData("pairing_sort_order");
        if (!Strings.isNullOrEmpty(sort)) {
            sortOrder = Integer.parseInt(sort);
        }
        
        adapter = new PairingAdapter(definitions);
        // Sorted before the adapter is attached, so the list first appears in the saved order.
        adapter.sort(sortOrder);
        adapter.listener = new PairingAdapter.DefinitionSelectionListener() {
            @Override
            public void onDefinitionSelected(MinimalDefinition def) {
                // Types are compared exactly. Camera and SonosSpeaker open their own pairing flows
                // without extras, SpreekLuister opens AddHardwareActivity with the key under the
                // fully qualified extra name, and any other type opens PairingDetailsActivity with
                // the key under "hardware_definition". Every branch finishes the host activity, so
                // the list is not left on the back stack.
                if ("Camera".equals(def.getType())) {
                    Intent i = new Intent(getActivity(), CameraPairingActivity.class);
                    startActivity(i);
                    getActivity().finish();
                } else if ("SonosSpeaker".equals(def.getType())) {
                    Intent sonos = new Intent(getActivity(), SonosPairingActivity.class);
                    startActivity(sonos);
                    getActivity().finish();
                } else if ("SpreekLuister".equals(def.getType())) {
                    Intent spreekLuisterIntent = new Intent(getActivity(), AddHardwareActivity.class);
                    spreekLuisterIntent.putExtra("nl.dorrivik.dorrivik.activities.hardware.PARAM_HARDWARE_DEFINITION", def.getKey());
                    startActivity(spreekLuisterIntent);
                    getActivity().finish();
                } else {
                    Intent defaultIntent = new Intent(getActivity(), PairingDetailsActivity.class);
                    defaultIntent.putExtra("hardware_definition", def.getKey());
                    startActivity(defaultIntent);
                    getActivity().finish();
                }
            }
        };
        mHardwareListView.setAdapter(adapter);
    
        return view;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pairing, menu);
    
        // The cast relies on the action_search item in menu_pairing having a SearchView as its
        // action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        
        switch (item.getItemId()) {
            // Opens PairingActivity on top of this screen without finishing it.
            case R.id.action_parring:
                final Intent i = new Intent(getActivity(), PairingActivity.class);
                startActivity(i);
                break;
            case R.id.action_pairing_sort_name:
                // The choice is stored before re-sorting, so it survives leaving the screen;
                // choosing manufacturer stores "2", which onCreateView later parses back to 2.
                settings.putUserData("pairing_sort_order", "1");
                sortOrder = 1;
                adapter.sort(1);
                break;
            case R.id.action_pairing_sort_manufacturer:
                settings.putUserData("pairing_sort_order", "2");
                sortOrder = 2;
                adapter.sort(2);
                break;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding; the binding throws if unbind runs a second time.
        unbinder.unbind();
    }
    
    @Override
    public boolean onQueryTextChange(final String newText) {
        query = newText;
        adapter.getFilter().filter(query);
        // Both query callbacks apply the same filter, so the list narrows on every keystroke;
        // returning false leaves the SearchView's default handling in place.
        return false;
    }
    
    @Override
    public boolean onQueryTextSubmit(final String query) {
        this.query = query;
        adapter.getFilter().filter(this.query);
        return false;
    }
}
