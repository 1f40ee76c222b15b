/*
 * Presents one condition row. It keeps the condition given by setTrigger and builds a bulleted,
 * multi-line description from it. The description starts with optional entry and exit delay lines
 * and then lists one bullet per hardware property. Save and remove actions are forwarded as edit
 * and delete events to the listener on the bound view.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;

import io.realm.Realm;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.base.TriggerWizardBase;
import nl.dorrivik.data.models.Condition;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class ConditionItemPresenter
        extends TriggerWizardBase<Condition, ConditionViewHolder>
        implements ConditionItemContract {

    private final Resources resources;
    private final Context context;
    /**
     * Null until setTrigger runs. buildDescription, onSave and onRemove all read it, so they need
     * a prior setTrigger call.
     */
    private Condition condition;

    public ConditionItemPresenter(final Context context, final Realm realm) {
        super(context, realm);
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public void setTrigger(final Condition condition) {
        // The base class is updated first and notifyChange follows, so bound views refresh only
        // after both copies hold the new condition.
        super.setTrigger(condition);
        this.condition = condition;
        notifyChange();
    }

    @Override
    public SpannableStringBuilder buildDescription() {
        final SpannableStringBuilder description = new SpannableStringBuilder();
        // The delay block is written only when settings exist and at least one delay is positive.
        // For example, entry 0 and exit 0 writes nothing here.
        if (condition.getSettings() != null &&
                (condition.getSettings().getEntryDelayInSeconds() > 0 ||
                        condition.getSettings().getExitDelayInSeconds() > 0)) {
            if (condition.getSettings().getEntryDelayInSeconds() > 0) {
                String string;
                if (condition.getSettings() == null) {
                    string = "";
                } else {
                    final long entryDelay = condition.getSettings().getEntryDelayInSeconds();
                    // The seconds value is cast to int only to choose the plural form; the long
                    // itself is the format argument.
                    final String delay = entryDelay > 0
                            ? resources.getQuantityString(R.plurals.seconds, (int) entryDelay, entryDelay)
                            : "";
                    // The label and the pluralised duration are joined with a single space.
                    string = String.format("%s %s",
                            context.getString(R.string.trigger_wizard_secure_conditions_selectcondition_label_entrydelay),
                            delay);
                }
                description.append(string);
                // Each delay line ends in a newline, so the property loop's own separator then
                // leaves a blank line between the delays and the first bullet.
                description.append("\n");
            }
            if (condition.getSettings().getExitDelayInSeconds() > 0) {
                String string;
                if (condition.getSettings() == null) {
                    string = "";
                } else {
                    final long exitDelay = condition.getSettings().getExitDelayInSeconds();
                    final String delay = exitDelay > 0
                            ? resources.getQuantityString(R.plurals.seconds, (int) exitDelay, exitDelay)
                            : "";
                    string = String.format("%s %s",
                            context.getString(R.string.trigger_wizard_secure_conditions_selectcondition_label_exitdelay),
                            delay);
                }
                // For example, entry 5 and exit 10 give two lines, the entry line followed by the
                // exit line.
                description.append(string);
                description.append("\n");
            }
        }
        // Each property's text is built by the property definition found by name in the hardware
        // definition's clients. It receives the stored value, the comparison and the hardware
        // name.
        for (final HardwareSensorProperty property : condition.getProperties()) {
            final CharSequence propertyDescription = getHardwareDefinition().getClients()
                    .getProperty(property.getName())
                    .getOptionSensorDescriptionLabel(
                            property.getValue(), property.getComparison(),
                            getHardware().getName());
            // The separator is added only when something already precedes this entry, so the first
            // line never starts with a newline.
            if (description.length() > 0) {
                description.append("\n");
            }
            // The span start is taken before appending, so the bullet covers exactly this
            // property's text.
            final int start = description.length();
            description.append(propertyDescription);
            // The bullet has a gap width of 15 and flag 0. For example, text of length 12 added at
            // offset 20 gets a span from 20 to 32.
            description.setSpan(new BulletSpan(15), start,
                    start + propertyDescription.length(),
                    0);
        }
        return description;
    }

    @Override
    public void onSave() {
        // The event goes to the listener of the bound view, and nothing happens when that listener
        // is unset.
        if (view.listener != null) {
            view.listener.onEdit(condition);
        }
    }

    @Override
    public void onRemove() {
        if (view.listener != null) {
            view.listener.onDelete(condition);
        }
    }
}
