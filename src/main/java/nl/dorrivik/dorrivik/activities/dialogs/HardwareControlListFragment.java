/*
 * Shows one hardware device's detail properties as a list of controls and keeps the rows in step
 * with the Realm values for that device. onCreateView builds the entries and the adapter, and
 * onResume starts listening to the query results. Each change refreshes rows by matching property
 * names against controlItems. cachedValues is an unmanaged copy of the previous results, so rows
 * whose values were deleted can still be found by name. The fragment is also the adapter's flip
 * listener, swapping in a detail fragment inside a parent HardwareControlFlipFragment.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.hardware.details.HardwareDetails;
import nl.dorrivik.dorrivik.activities.hardware.details.HardwarePropertyEntry;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.ConfigChangeListener;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

public class HardwareControlListFragment extends android.support.v4.app.Fragment implements
        HardwareControlAdapter.FlipListener,
		 ConfigChangeListener {
    private static final String TAG = "d";

    private HardwareControlAdapter adapter;
    private RealmResults<HardwarePropertyValue> realmResults;
    private HardwareDetails hardwareLoader;
    private List<HardwarePropertyEntry> controlItems;
    /**
     * Snapshot taken at resume and after each change; positions match the results as they were
     * before the next change.
     */
    private List<HardwarePropertyValue> cachedValues;
    private Realm realm;

    private final OrderedRealmCollectionChangeListener<RealmResults<HardwarePropertyValue>> realmChangeListener = new OrderedRealmCollectionChangeListener<RealmResults<HardwarePropertyValue>>() {
        @Override
        public void onChange(RealmResults<HardwarePropertyValue> hardwarePropertyValues, OrderedCollectionChangeSet changeSet) {
            // First refresh the items of the deleted values
            int[] deletions = changeSet.getDeletions();
            // Deleted objects are gone from the new results, so names come from cachedValues, the
            // copy taken before this change.
            for (int i = deletions.length - 1; i >= 0; i--) {
                HardwarePropertyValue value = cachedValues.get(deletions[i]);
                adapter.notifyItemChanged(findControlItemIndex(HardwareControlListFragment.this, value.getName()));
            }

            // Second, refresh all the items we have modified
            int[] modifications = changeSet.getInsertions();
            for (int idx : modifications) {
                HardwarePropertyValue value = hardwarePropertyValues.get(idx);
                adapter.notifyItemChanged(findControlItemIndex(HardwareControlListFragment.this, value.getName()));
            }

            // And last but not least, refresh the items of the inserted values
            int[] insertions = changeSet.getChanges();
            for (int idx : insertions) {
                HardwarePropertyValue value = hardwarePropertyValues.get(idx);
                adapter.notifyItemChanged(findControlItemIndex(HardwareControlListFragment.this, value.getName()));
            }

            // The snapshot is refreshed only after all indexes of this change set have been used.
            cachedValues = realm.copyFromRealm(hardwarePropertyValues);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_hardware_control, container, false);
        RecyclerView hardwareControlRecyclerView = v.findViewById(R.id.hardware_control_list);

        realm = Dorrivik.getRealm();

        String deviceId = getArguments().getString("hardware_reference_id");
        hardwareLoader = new HardwareDetails(getActivity(), deviceId);
        // Without hardware the activity is closed and no adapter is made; onResume then returns
        // early on the same check.
        if (hardwareLoader.getHardware() == null) {
            Log.e(TAG, "No hardware id found in the intent send to the config screen");
            Toast.makeText(getActivity(), "Something went wrong showing the config.", Toast.LENGTH_SHORT).show();

            getActivity().finish();

            return v;
        }

        getActivity().setTitle(hardwareLoader.getHardware().getName());

        // Collect the detail properties, skipping empty ones that should be hidden
        HardwareDetails details = hardwareLoader;
        List<HardwarePropertyEntry> entries = new ArrayList<>();
        if (details.getHardwareDefinition() != null && details.getHardwareDefinition().getClients() != null) {
            for (Map.Entry<String, Property> entry : details.getHardwareDefinition().getClients().getDetailProperties().entrySet()) {
                Property property = entry.getValue();
                HardwarePropertyValue propertyValue = details.hardware.getValues()
                        .where()
                        .equalTo("Name", entry.getValue().getName())
                        .findFirst();

                // Properties marked hide-when-empty with no stored value get no row; row order
                // follows the detail-property map's iteration.
                if (property.getHideWhenEmpty() && propertyValue == null) {
                    continue;
                }

                HardwarePropertyEntry item = new HardwarePropertyEntry();
                item.property = entry.getValue();
                item.value = propertyValue;
                entries.add(item);
            }
        }
        controlItems = entries;

        HardwareManager hwManager = ((Dorrivik)getActivity().getApplicationContext()).getHardware();
        adapter = new HardwareControlAdapter(
                hwManager,
                controlItems,
                hardwareLoader.getHardware(),
                hardwareLoader.getHardware().getCustomerId());
        // Both listeners are set before the adapter is attached, so the first bind already passes
        // them on.
        adapter.controlListener = this;
        adapter.flipListener = this;

        hardwareControlRecyclerView.setAdapter(adapter);
        hardwareControlRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        hardwareControlRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return v;
    }

	@Override
	public void onFlipRequest(android.support.v4.app.Fragment fragment) {
		// Flips only when hosted by a HardwareControlFlipFragment; anywhere else the request does
		// nothing.
		if (getParentFragment() instanceof HardwareControlFlipFragment) {
			HardwareControlFlipFragment flipFragment = (HardwareControlFlipFragment)getParentFragment();
			// Acts as a toggle: a second request while flipped pops back to the list instead of
			// showing the new fragment.
			if (flipFragment.isFlipped) {
				flipFragment.isFlipped = false;
				flipFragment.getChildFragmentManager().popBackStack();
			} else {
				flipFragment.isFlipped = true;
				// The replace is added to the back stack so popBackStack can restore the list; the
				// left-flip animations play on that pop.
				flipFragment.getChildFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.animator.card_flip_right_in,
										R.animator.card_flip_right_out,
										R.animator.card_flip_left_in,
										R.animator.card_flip_left_out)
							.replace(R.id.history_view, fragment)
							.addToBackStack(null)
							.commit();
			}
		}
	}

    @Override
    public void onPause() {
        // Null when onResume returned early without hardware.
        if (realmResults != null) {
            realmResults.removeChangeListener(realmChangeListener);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        HardwareDetails details = hardwareLoader;
        if (details.getHardware() == null) {
            super.onResume();
            return;
        }
        // The query is built once and kept on the HardwareDetails object, so later resumes reuse
        // it. It filters by hardware id, current client and device id.
        if (details.propertyValues == null) {
            details.propertyValues = details.realm.where(HardwarePropertyValue.class)
                    .equalTo("hardwareId", details.getHardware().getId())
                    .equalTo("customerId", details.settings.currentClient)
                    .equalTo("deviceId", details.getDevice().getId())
                    .findAll();
        }
        RealmResults<HardwarePropertyValue> allValues = details.propertyValues;
        realmResults = allValues;
        // The snapshot is taken before the listener is added, so the first change can resolve its
        // deletions.
        cachedValues = realm.copyFromRealm(allValues);

        // Paired with removal in onPause() and stopListening(); adding twice without removing would
        // register the listener twice.
        realmResults.addChangeListener(realmChangeListener);

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes both this fragment's Realm instance and the loader's. onCreateView obtains a
        // fresh instance if the view is built again.
        realm.close();
        hardwareLoader.realm.close();
    }

    @Override
    public void onStopTracking() {
        // A null check lets this run before onResume() has created the results.
        if (realmResults != null) {
            realmResults.addChangeListener(realmChangeListener);
        }
    }

    @Override
    public void onStartTracking() {
        if (realmResults != null) {
            realmResults.removeChangeListener(realmChangeListener);
        }
    }

    /**
     * Linear search by property name. For example, with rows [Temperature, TargetTemperature],
     * "TargetTemperature" gives 1.
     */
    private static int findControlItemIndex(HardwareControlListFragment t, String propertyName)
    {
        int count = 0;
        for(HardwarePropertyEntry item : t.controlItems) {
            if (item.property.getName().equals(propertyName)) {
                return count;
            }

            count++;
        }

        // When no row matches, 0 is returned, so the first row gets refreshed.
        return 0;
    }
}
