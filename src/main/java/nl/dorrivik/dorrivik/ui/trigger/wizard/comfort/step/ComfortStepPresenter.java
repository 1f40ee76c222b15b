/*
 * Presents the general comfort step, where the trigger's name, description and active flag are
 * edited. Each setter compares with the trigger's current value and returns early when nothing
 * changed; otherwise it writes the value and calls notifyTriggerChanged, after which
 * onTriggerChanged refreshes three bound properties.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardPresenter;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;

public final class ComfortStepPresenter extends TriggerWizardPresenter<TriggerAction, TriggerCondition, Trigger, ComfortStepContract> {

    // Validation message shown when the title is empty, or null
    public String title;
    public final boolean smallView;
    /**
     * Package-visible so ComfortWizardFragment can resolve the missing-title message during
     * validation.
     */
    final Context context;

    public ComfortStepPresenter(Context context, TabletConfig tabletConfig,
                                Realm realm, Navigator navigator, Trigger trigger,
                                String serviceId, boolean smallView) {
        super(context, tabletConfig, realm, navigator, trigger, serviceId);
        this.smallView = smallView;
        this.context = context;
    }

    @Override
    public void onTriggerChanged() {
        notifyPropertyChanged(80);
        notifyPropertyChanged(79);
        notifyPropertyChanged(38);
    }

    public final void setDescription(String description) {
        // Equal text returns without writing or notifying, so bound views that echo the same value
        // do not trigger another round of change notifications.
        if (description.equals(this.getTrigger().getDescription())) {
            return;
        }

        this.getTrigger().setDescription(description);
        this.notifyTriggerChanged();
    }

    @Override
    public final void setName(String name) {
        if (name.equals(this.getTrigger().getName())) {
            return;
        }
        // The base class stores the name; only a real change leads to the change notification.
        super.setName(name);
        this.notifyTriggerChanged();
    }

    public final void setActive(boolean active) {
        // Compares the flag directly; only a change writes it and notifies.
        if  (this.getTrigger().getIsActive() == active) {
            return;
        }
        this.getTrigger().setIsActive(active);
        this.notifyTriggerChanged();
    }
}
