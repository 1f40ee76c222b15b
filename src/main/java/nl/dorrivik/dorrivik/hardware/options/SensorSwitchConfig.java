/*
 * Read-only row for a sensor property that shows its icon, name, current value with unit, a
 * last-checked time and a status icon, and can open the property's history. createView builds the
 * row once and caches the container; later calls return the same view, and setValue updates only
 * the description and status icon on it. A tap on the history icon goes to the listener's
 * onDetailsRequested when a listener is set, and otherwise to openHistory. openHistory and
 * createDetailFragment run the same Realm lookup of a LifestyleReport by property name and
 * hardware id, and stop early when the property has no history or no report is found.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity;
import nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivityFragment;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.dorrivik.icons.DateFormatter;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.LifestyleReport;
import nl.malert.mobile.R;

public class SensorSwitchConfig extends OptionConfig
{
    /**
     * Null until the first createView and then reused, so it also marks that the views exist.
     */
    private ViewGroup container;

    private TextView descriptionView;

    private ImageView statusIcon;
    private ImageView historyIcon;
    /**
     * The icon from the layout, kept so setValue can bring it back after the question mark has
     * been shown.
     */
    private Drawable defaultStatusIcon;

    /**
     * The full value record: the base class gets only its string, while this one keeps the
     * hardware id, device id and last update time.
     */
    private final HardwarePropertyValue value;

    public SensorSwitchConfig(Context context, Property property, HardwarePropertyValue value, String title) {
        super(context, property, value.getValue(), title);
        this.value = value;
    }

    private final View.OnClickListener containerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A set listener takes over the tap, so openHistory runs only when there is none.
            if(listener != null) {
                listener.onDetailsRequested(SensorSwitchConfig.this);
            }
            else {
                openHistory();
            }
        }
    };

    @Override
    public ViewGroup createView(ViewGroup parent, boolean createView) {
        // The view is only inflated once
        if(this.container != null) return this.container;

        // The createView argument is passed on as attachToRoot to the inflater.
        this.container = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.device_config_sensor_switch, parent, createView);

        ImageView image = (ImageView)this.container.findViewById(R.id.hardware_config_image);
        this.statusIcon = (ImageView)this.container.findViewById(R.id.hardware_config_status_icon);
        // Must be read before the unknown-value branch below can replace the drawable.
        this.defaultStatusIcon = this.statusIcon.getDrawable();
        TextView name = (TextView)this.container.findViewById(R.id.hardware_config_name);
        this.descriptionView = (TextView)this.container.findViewById(R.id.hardware_config_description);
        TextView lastCheckedOn = (TextView)this.container.findViewById(R.id.hardware_config_last_checked);

        this.historyIcon = (ImageView) this.container.findViewById(R.id.history_icon);
        this.historyIcon.setOnClickListener(this.containerClickListener);
        // Starts hidden; the visibility set after onViewBound decides the final state from
        // hasHistory, which replaces any change a subclass makes in that hook.
        setHistoryVisible(false);

        // The first value's icon stands for the sensor; with no values the layout's image stays.
        if(super.getProperty().getValues() != null && super.getProperty().getValues().size() > 0) {
            PropertyValue value = super.getProperty().getValues().get(0);
            IconHelper.setIcon(parent.getContext(), image, value.getIcon());
        }

        if(super.getValue() != null && !super.getValue().isEmpty()) {
            // The format always adds a space, so the string has at least one character for
            // substring. For example, a formatted value "open" and symbol "m" give "open m", then
            // "Open m".
            String value1 = String.format("%s %s", super.getProperty().getFormattedValue(null, super.getValue()), super.getProperty().getSystemUnitSymbol());
            value1 = value1.substring(0,1).toUpperCase()+value1.substring(1);
            this.descriptionView.setText(value1);
        }
        else {
            this.descriptionView.setText(parent.getContext().getString(R.string.hardware_last_checked_on_unknown));
            // statusIcon is set to the question mark here. A value that arrives later through
            // setValue restores the layout's icon.
            this.statusIcon.setImageResource(R.drawable.ic_question);
        }

        name.setText(super.getProperty().getTitle());

        // Without an update time, the same last-checked template is filled with the unknown text.
        if(this.value.getLastUpdateDateTime() != null) {
            String lastUpdated = DateFormatter.formatInLocalZone(this.value.getLastUpdateDateTime().getTime());
            lastCheckedOn.setText(String.format(parent.getContext().getString(R.string.hardware_last_checked_on), lastUpdated));
        }
        else {
            lastCheckedOn.setText(String.format(parent.getContext().getString(R.string.hardware_last_checked_on), parent.getContext().getString(R.string.hardware_last_checked_on_unknown)));
        }

        // Subclass hook, called once per container after every view is found and filled.
        onViewBound();

        this.historyIcon.setVisibility(super.getProperty().hasHistory() ? View.VISIBLE : View.GONE);
        return this.container;
    }

    public void openHistory() {
        // Without history there is no report to show, so the tap does nothing.
        if(!super.getProperty().hasHistory()) {
            return;
        }

        // Takes the first report matching this property name and hardware id; any further matches
        // are ignored.
        LifestyleReport report = Dorrivik.getRealm().where(LifestyleReport.class).equalTo("mPropertyId", super.getProperty().getName()).equalTo("mHardware.Id", this.value.getHardwareId()).findFirst();

        if(report == null) return;

        Intent intent = new Intent(super.getContext(), LifestyleGraphDetailActivity.class);
        intent.putExtra("nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.DATE_TIME", Calendar.getInstance().getTimeInMillis());
        // The report id goes under the graph activity's HARDWARE_ID key, while the device's
        // hardware id goes under a separate key.
        intent.putExtra("nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.HARDWARE_ID", report.getId());
        intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", super.getProperty().getName());
        intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", this.value.getHardwareId());
        intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", this.value.getDeviceId());

        // Starts the activity from the option's context.
        super.getContext().startActivity(intent);
    }

    /**
     * Same lookup and extras as openHistory, but packed in a Bundle on a fragment; returns null
     * when there is no history or no report.
     */
    @Override
    public Fragment createDetailFragment() {
        if(!super.getProperty().hasHistory()) {
            return null;
        }

        LifestyleReport report = Dorrivik.getRealm().where(LifestyleReport.class).equalTo("mPropertyId", super.getProperty().getName()).equalTo("mHardware.Id", this.value.getHardwareId()).findFirst();

        if(report == null) return null;

        LifestyleGraphDetailActivityFragment fragment = new LifestyleGraphDetailActivityFragment();

        Bundle args = new Bundle();
        args.putLong("nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.DATE_TIME", Calendar.getInstance().getTimeInMillis());
        args.putString("nl.dorrivik.dorrivik.activities.lifestyle.LifestyleGraphDetailActivity.HARDWARE_ID", report.getId());
        args.putString("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", super.getProperty().getName());
        args.putString("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", this.value.getHardwareId());
        args.putString("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", this.value.getDeviceId());

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty by default and called from createView; a subclass can fill in extra views here.
     */
    public void onViewBound() {
    }

    /**
     * Needs createView to have run, since historyIcon is null before that.
     */
    protected final void setHistoryVisible(boolean visible) {
        this.historyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setValue(String value) {
        // Stores the value through the base class with false, then redraws from the stored value,
        // so the views must already exist.
        super.setValue(value, false);

        if(super.getValue() != null && !super.getValue().isEmpty()) {
            String value1 = String.format("%s %s", super.getProperty().getFormattedValue(null, super.getValue()), super.getProperty().getSystemUnitSymbol());
            value1 = value1.substring(0,1).toUpperCase()+value1.substring(1);
            this.descriptionView.setText(value1);
            // Brings back the layout's icon that the unknown case replaced.
            this.statusIcon.setImageDrawable(this.defaultStatusIcon);
        }
        else {
            this.descriptionView.setText(super.getContext().getString(R.string.hardware_last_checked_on_unknown));
            this.statusIcon.setImageResource(R.drawable.ic_question);
        }
    }

    @Override
    public final void setErrorText(String text) {
        setValue(text);
    }
}
