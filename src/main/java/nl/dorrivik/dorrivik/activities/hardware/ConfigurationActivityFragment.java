package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.adapters.ConfigurationAdapter;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.DeviceConfigBase;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

/**
 * Lists every configuration property of one hardware device; tapping one opens a
 * ConfigurationDialog for it.
 */
public class ConfigurationActivityFragment extends BaseFragment {

    @BindView(R.id.configuration_container)
    RecyclerView mRecyclerView;

    private ConfigurationAdapter adapter;
    private Unbinder unbinder;
    private Hardware hardware;
    /**
     * Kept open as long as the view so that hardware stays usable; it is closed in onDestroyView() after
     * unbinding.
     */
    private Realm realm;
    private View view;

    private final ConfigurationAdapter.PropertyClickListener itemClickListener = new ConfigurationAdapter.PropertyClickListener() {
        @Override
        public void onItemClick(int position) {
            HardwarePropertyValue propertyValue;
            // The position indexes the adapter's own list, so it must match the order the adapter
            // shows.
            Property property = adapter.properties.get(position);

            propertyValue = hardware.getValues().where().equalTo("Name", property.getName()).findFirst();

            DeviceConfigBase config = (DeviceConfigBase) property.getConfigurationOption(getActivity(), propertyValue, hardware.getName());
            new ConfigurationDialog(config, hardware.getId())
                .show(view, getActivity());
        }
    };

    public ConfigurationActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_configuration, container, false);
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Here the hardware is matched on "refId" using the "hardware_Id" extra, not on "Id".
        String hardwareId = getActivity().getIntent().getStringExtra("hardware_Id");
        realm = Dorrivik.getRealm();
        hardware = realm.where(Hardware.class).equalTo("refId", hardwareId).findFirst();

        HardwareDefinition definition = getHardware().findDefinition(hardware.getDefinition());

        // Copies the map's values into a list so the adapter can index them; their order follows
        // the map's iteration order.
        ArrayList<Property> properties = new ArrayList<>(definition.getClients().getConfigurationProperties().values());
        adapter = new ConfigurationAdapter(properties, hardware);
        adapter.listener = itemClickListener;
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        realm.close();
    }
}
