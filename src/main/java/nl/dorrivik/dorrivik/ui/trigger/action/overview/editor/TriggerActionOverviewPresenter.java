/*
 * Holds the state of the trigger action editor. It looks up the action's hardware and definition
 * in the Realm, picks the visible actor properties, and seeds the action with default properties
 * when the action has none. Two PropertyAdapters show the same property list of the action, one
 * for values and one for values after a timer. Their listeners and the two time click listeners
 * start editors through host with request codes 1 to 4, which the fragment's onActivityResult
 * handles. Deselecting a property edits the shared list, then refreshes both adapters.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;

import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.TriggerActionDetailActivity;
import nl.dorrivik.dorrivik.ui.trigger.action.overview.property.PropertyAdapter;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.malert.mobile.R;

/**
 * The action is mutated in place; the fragment reads it back through getAction.
 */
public final class TriggerActionOverviewPresenter<A extends Action & Parcelable> extends BasePresenter<OverviewContract> implements OverviewView {
    public final Context context;
    public final A action;
    final Navigator host;

    public String label = null;
    PropertyAdapter valueAdapter;
    PropertyAdapter timerAdapter;
    private Hardware hardware;
    private HardwareDefinition definition;
    private final Realm realm;
    private final HardwareManager hardwareManager;
    /**
     * Computed once in the constructor and shared by populateProperties and both adapters.
     */
    private final ArrayList<Property> visibleProperties;

    public TriggerActionOverviewPresenter(final Context context,
                                          final HardwareManager hardwareManager,
                                          final Realm realm,
                                          final Navigator host,
                                          final A action){
        // realm and hardwareManager are assigned before getDefinition, because that call uses both
        // through getHardware.
        this.realm = realm;
        this.context = context;
        this.action = action;
        this.host = host;
        this.hardwareManager = hardwareManager;
        final HardwareDefinition definition = getDefinition();
        // Copies the values of the map that getActors returns for these two names, so later
        // iteration does not depend on that map.
        this.visibleProperties = new ArrayList<>(definition.getClients().getActors("VisibleInTriggers", "VisibleInTriggerActions").values());
        populateProperties();
    }

    /**
     * Seeds defaults for a new action. It does nothing if the definition has an empty type or the
     * action already holds properties, so properties that were edited earlier are kept. A BUTTON
     * property is seeded with the value of its first option, so it needs at least one value or
     * get(0) throws. A NOTIFICATION property gets only its name, and other types are skipped.
     */
    private void populateProperties(){
        if (TextUtils.isEmpty(getDefinition().getType())) return;
        if(action.getProperties().size() > 0) return;
        for(final Property property : visibleProperties){
            if("BUTTON".equals(property.getType())){
                final HardwareActorProperty actorProperty = new HardwareActorProperty();
                actorProperty.setName(property.getName());
                actorProperty.setValue(property.getValues().get(0).getValue());
                action.getProperties().add(actorProperty);
            }
            if("NOTIFICATION".equals(property.getType())){
                final HardwareActorProperty actorProperty = new HardwareActorProperty();
                actorProperty.setName(property.getName());
                action.getProperties().add(actorProperty);
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, and joins the non-zero parts with ", " using
     * plural resources. For example, 3725 gives 1 hour (3725/3600), 2 minutes (125/60) and 5
     * seconds (3725%60). A value of 0, or a negative value, gives an empty string because every
     * part is skipped.
     */
    public final String formatDuration(final long seconds) {
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long remainingSeconds = seconds % 60L;
        final Resources res = context.getResources();
        final ArrayList<String> parts = new ArrayList<>();
        String hourString = "";
        if (hours > 0L) {
            hourString = res.getQuantityString(R.plurals.hours, (int) hours, hours);
        }
        String minuteString = "";
        if (minutes > 0L) {
            minuteString = res.getQuantityString(R.plurals.minutes, (int) minutes, minutes);
        }
        String secondString = "";
        if (remainingSeconds > 0L) {
            secondString = res.getQuantityString(R.plurals.seconds, (int) remainingSeconds, remainingSeconds);
        }
        if (!TextUtils.isEmpty(hourString)) {
            parts.add(hourString);
        }
        if (!TextUtils.isEmpty(minuteString)) {
            parts.add(minuteString);
        }
        if (!TextUtils.isEmpty(secondString)) {
            parts.add(secondString);
        }
        return TextUtils.join(", ", parts);
    }

    public final Hardware getHardware() {
        // Cached once the query finds a match; if nothing matches, the field stays null and the
        // next call queries again.
        if (this.hardware == null) {
            this.hardware = realm.where(Hardware.class).equalTo("Id", this.action.getHardwareId()).findFirst();
        }
        return this.hardware;
    }

    public final HardwareDefinition getDefinition() {
        // Resolved once through the hardware manager, using the definition key stored on the
        // hardware record.
        if (this.definition == null) {
            this.definition = hardwareManager.getDefinition(getHardware().getDefinition());
        }
        return this.definition;
    }

    /**
     * Created lazily with flag false and valueListener. It is backed by the same list as the timer
     * adapter, so edits through either one must notify both.
     */
    public final PropertyAdapter getValueAdapter(){
        if(valueAdapter == null){
            valueAdapter = new PropertyAdapter(realm, action.getHardwareId(), visibleProperties, action.getProperties(), false);
            valueAdapter.listener = valueListener;
        }
        return valueAdapter;
    }

    /**
     * Same list and properties as the value adapter, but with flag true and timerListener.
     */
    final PropertyAdapter getTimerAdapter(){
        if(timerAdapter == null){
            timerAdapter = new PropertyAdapter(realm, action.getHardwareId(), visibleProperties, action.getProperties(), true);
            timerAdapter.listener = timerListener;
        }
        return timerAdapter;
    }

    /**
     * Field initialisers run before the constructor body, but these listeners only store this and
     * read the presenter when clicked.
     */
    public final View.OnClickListener durationClickListener = new DurationClickListener(this);
    public final View.OnClickListener delayClickListener = new DelayClickListener(this);

    private final PropertyAdapter.PropertyListener valueListener = new PropertyAdapter.PropertyListener() {
        @Override
        public void onSelected(HardwareActorProperty property) {
            // Opens the detail editor in value mode (false); the result returns under request code
            // 1.
            final Intent intent = TriggerActionDetailActivity.createIntent(context, action.getHardwareId(), property, false);
            host.startActivityForResult(intent, 1);
        }

        // Clears the value of the first property with this name. The entry is removed entirely
        // only if it has no value after the timer, so a timer part stays listed in the timer
        // adapter, which is refreshed here; the value adapter is refreshed in any case.
        @Override
        public void onDeselected(HardwareActorProperty property) {
            try {
                for (final Iterator<HardwareActorProperty> iterator = action.getProperties().iterator(); iterator.hasNext(); ) {
                    final HardwareActorProperty other = iterator.next();
                    if (other.getName().equals(property.getName())) {
                        if (TextUtils.isEmpty(other.getValueAfterTimer()))
                            iterator.remove();
                        else
                            other.setValue(null);
                        timerAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } finally {
                valueAdapter.notifyDataSetChanged();
            }
        }
    };

    private final PropertyAdapter.PropertyListener timerListener = new PropertyAdapter.PropertyListener() {
        @Override
        public void onSelected(HardwareActorProperty property) {
            // Opens the detail editor in timer mode (true); the result returns under request code
            // 2.
            final Intent intent = TriggerActionDetailActivity.createIntent(context, action.getHardwareId(), property, true);
            host.startActivityForResult(intent, 2);
        }

        // The mirror of the value listener: it clears the value after the timer, and removes the
        // entry only when it has no plain value either.
        @Override
        public void onDeselected(HardwareActorProperty property) {
            try {
                for (final Iterator<HardwareActorProperty> iterator = action.getProperties().iterator(); iterator.hasNext(); ) {
                    final HardwareActorProperty other = iterator.next();
                    if (other.getName().equals(property.getName())) {
                        if (TextUtils.isEmpty(other.getValue()))
                            iterator.remove();
                        else
                            other.setValueAfterTimer(null);
                        valueAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } finally {
                timerAdapter.notifyDataSetChanged();
            }
        }
    };

}
