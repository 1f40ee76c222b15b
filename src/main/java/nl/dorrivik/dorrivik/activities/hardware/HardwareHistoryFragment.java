/*
 * Shows one day of value changes for one hardware property as a circular graph, and lets the user
 * step a day back or forward. onCreateView reads the property name, hardware id, device id and an
 * optional start date from the arguments. It resolves the device, the hardware and the property
 * definition, and finishes the activity if any lookup fails. Each defined property value becomes a
 * graph series. onResume, onNext and onPrevious all request history for the day held in calendar.
 * Results arrive in historyListener, which moves events from other days to the start of the
 * requested day and hands them to the graph on the UI thread.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import eu.dorrivik.views.graphs.CircularGraph;
import eu.dorrivik.views.graphs.HistoryItem;
import eu.dorrivik.views.graphs.SeriesMeta;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.dialogs.HardwareControlFlipFragment;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.dorrivik.websocket.PropertyHistoryResultHandler;
import nl.dorrivik.data.models.ChangedValue;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.websocket2.messages.GetPropertyHistoryResultMessage;
import nl.malert.mobile.R;

public final class HardwareHistoryFragment extends android.support.v4.app.DialogFragment implements CircularGraph.OnLoadMoreListener{
    private Realm realm;
    private Hardware hardware;
    private String hardwareId;
    private String deviceId;
    private String propertyName;
    private Property property;
    /**
     * The day being shown; it starts at the current time or at the passed date, and onNext and
     * onPrevious move it one day at a time.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_hardware_history, container, false);

        final Button button = (Button) layout.findViewById(R.id.restore_button);
        // The restore button is shown only when this fragment is embedded in a flip fragment,
        // where it flips back to the other side.
        if (getParentFragment() instanceof HardwareControlFlipFragment) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HardwareControlFlipFragment) getParentFragment()).flipBack();
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }

        Bundle bundle = getArguments();
        propertyName = bundle.getString("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME");
        hardwareId = bundle.getString("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID");
        deviceId = bundle.getString("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID");
        // -1 marks a missing date; only positive values replace the default current time.
        long date = bundle.getLong("nl.dorrivik.dorrivik.activities.hardware.DATE", -1);
        if (date > 0) calendar.setTimeInMillis(date);

        realm = Dorrivik.getRealm();

        // get device
        Device device = realm.where(Device.class).equalTo("Id", deviceId).findFirst();
        // On a failed lookup the activity is finished and an empty View is returned, so the method
        // still returns a view; property stays null, which onResume checks.
        if (device == null) {
            getActivity().finish();
            return new View(getActivity());
        } else {
            // get hardware and property
            hardware = device.getHardwareList().where().equalTo("Id", hardwareId).findFirst();
            if (hardware == null) {
                getActivity().finish();
                return new View(getActivity());
            }

            Dorrivik application = (Dorrivik) getActivity().getApplicationContext();
            property = application.getHardware().getDefinition(hardware.getDefinition()).getClients().getProperty(propertyName);
            if (property == null) {
                getActivity().finish();
                return new View(getActivity());
            }
        }

        graph = (CircularGraph) layout.findViewById(R.id.graph);

        // LinkedHashMap keeps the definition's value order, keyed by each raw value string.
        LinkedHashMap<String, SeriesMeta> valueMetas = new LinkedHashMap<>();

        boolean lightColor = true;
        for (int i = 0; i < property.getValues().size(); i++) {
            PropertyValue propertyValue = property.getValues().get(i);

            String value = propertyValue.getValue();
            SeriesMeta meta = new SeriesMeta();
            meta.description = propertyValue.getTitle();
            meta.label = propertyValue.getTitle();
            // order holds the white icon resource id resolved for the value.
            meta.order = IconHelper.resolveIconResource(getActivity(), propertyValue.getIcon(), IconHelper.IconState.WHITE);
            // Colours alternate per value: index 0 light blue, 1 dark blue, 2 light blue, and so
            // on.
            if (lightColor) {
                meta.color = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.comfortabiliy_light_blue);
            } else {
                meta.color = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.comfortabiliy_dark_blue);
            }

            lightColor = !lightColor;
            valueMetas.put(value, meta);
        }

        graph.setValueMetas(valueMetas);
        graph.setOnLoadMoreListener(this);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips everything when onCreateView bailed out early because a lookup failed.
        if (property == null) return;

        // Toolbar title and subtitle are set only when not embedded in a flip fragment, because
        // the activity toolbar then belongs to this screen.
        if (!(getParentFragment() instanceof HardwareControlFlipFragment)) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            toolbar.setSubtitle(property.getTitle());
            toolbar.setTitle(hardware.getName());
        }

        // Runs on every resume, so returning to the screen reloads the shown day.
        PropertyHistoryResultHandler.requestPropertyHistory(calendar.getTime(), deviceId, hardwareId, propertyName, historyListener);
    }


    @Override
    public void onDestroyView() {
        realm.close();

        super.onDestroyView();
    }

    private CircularGraph graph;

    private final PropertyHistoryResultHandler.PropertyHistoryCallback historyListener = new PropertyHistoryResultHandler.PropertyHistoryCallback() {
        @Override
        public void onResult(GetPropertyHistoryResultMessage.Result result) {
            // A response can arrive after the fragment has been detached; it is dropped then,
            // since the activity is needed below.
            if (getActivity() == null) return;

            final List<HistoryItem> items = new ArrayList<>();

            Calendar historyDate = Calendar.getInstance();
            historyDate.setTime(result.HistoryDate);

            for (ChangedValue item : result.HistoryList) {
                Calendar eventDate = Calendar.getInstance();
                eventDate.setTime(item.ChangedEventDateTime);

                // Events not on the result's history day (compared by year and day of year) are
                // moved to 00:00:00 of that day, and the item is changed in place; for example a
                // change at 22:10 on the day before becomes 00:00:00 on the history day.
                if (eventDate.get(Calendar.DAY_OF_YEAR) != historyDate.get(Calendar.DAY_OF_YEAR)
                        || eventDate.get(Calendar.YEAR) != historyDate.get(Calendar.YEAR)) {
                    eventDate.set(Calendar.HOUR_OF_DAY, 0);
                    eventDate.set(Calendar.MINUTE, 0);
                    eventDate.set(Calendar.SECOND, 0);
                    eventDate.set(Calendar.YEAR, historyDate.get(Calendar.YEAR));
                    eventDate.set(Calendar.DAY_OF_YEAR, historyDate.get(Calendar.DAY_OF_YEAR));

                    item.ChangedEventDateTime = eventDate.getTime();
                }

                HistoryItem historyItem = new HistoryItem(item.ChangedEventDateTime, item.Value);
                items.add(historyItem);
            }

            // Views may only be touched on the main thread, so the graph update is posted there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    graph.setItems(items);
                }
            });

        }
    };

    @Override
    public void onNext() {
        // Moves the shown day forward by one and requests it; historyListener replaces the graph
        // items when the answer comes.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        PropertyHistoryResultHandler.requestPropertyHistory(calendar.getTime(), deviceId, hardwareId, propertyName, historyListener);
    }

    @Override
    public void onPrevious() {
        // Same as onNext, one day back.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        PropertyHistoryResultHandler.requestPropertyHistory(calendar.getTime(), deviceId, hardwareId, propertyName, historyListener);
    }
}
