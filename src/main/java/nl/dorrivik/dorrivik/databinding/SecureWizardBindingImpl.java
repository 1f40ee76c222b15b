/*
 * Two-way binding between a SecureWizardPresenter and the secure wizard form, which has a title,
 * help text, a name field and four switches. Presenter changes arrive through observable slot 0
 * and are sorted into dirty bits: 0x1 for the whole presenter, 0x2 for field 47, 0x4 for field 80
 * and 0x8 for invalidateAll. executeBindings recomputes only the values those bits touch. User
 * edits flow back through five InverseBindingListeners, each writing one value into the presenter.
 * Because the constructor calls invalidateAll, the first pass both fills every view and installs
 * those listeners.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings.SecureWizardPresenter;
import nl.dorrivik.data.models.AlarmType;
import nl.malert.mobile.R;

public final class SecureWizardBindingImpl extends SecureWizardBinding2 {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Only the close button has an id entry. It lands in slot 8, after the eight tagged views
        // in slots 0 to 7.
        viewIndexes.put(R.id.comfort_imageview, 8);
    }

    /**
     * Copies the field's current text into the presenter's name. If no presenter is bound, the
     * edit is dropped.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String name = TextViewBindingAdapter.getTextString(SecureWizardBindingImpl.this.nameField);
            SecureWizardPresenter viewModel = SecureWizardBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setName(name);
            }
        }
    };
    /**
     * Writes the switch state to setSoundEnabled, which matches executeBindings showing the
     * inverse of the silent-alarm setting on this switch.
     */
    private InverseBindingListener silentListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = SecureWizardBindingImpl.this.silentSwitch.isChecked();
            SecureWizardPresenter viewModel = SecureWizardBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setSoundEnabled(checked);
            }
        }
    };
    /**
     * Copies the delay-signal switch state into the presenter. It is ignored when no presenter is
     * set.
     */
    private InverseBindingListener delaySignalListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = SecureWizardBindingImpl.this.delaySignalSwitch.isChecked();
            SecureWizardPresenter viewModel = SecureWizardBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setEntryExitDelaySignal(checked);
            }
        }
    };
    /**
     * Copies the always-on switch state into the presenter. It is ignored when no presenter is
     * set.
     */
    private InverseBindingListener alwaysOnListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = SecureWizardBindingImpl.this.alwaysOnSwitch.isChecked();
            SecureWizardPresenter viewModel = SecureWizardBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setAlwaysOn(checked);
            }
        }
    };
    /**
     * Writes the external alarm switch to setNeighbourhoodAlarm. The forward direction reads the
     * same state from containsExternalAlarm.
     */
    private InverseBindingListener externalAlarmListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = SecureWizardBindingImpl.this.externalAlarmSwitch.isChecked();
            SecureWizardPresenter viewModel = SecureWizardBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setNeighbourhoodAlarm(checked);
            }
        }
    };

    /**
     * All bits are set at construction, and invalidateAll immediately replaces them with 0x8.
     */
    private long dirtyFlags = -1L;

    private final NestedScrollView scrollView;

    private final TextView titleView;

    private final TextView helpView;

    private final EditText nameField;

    private final Switch silentSwitch;

    private final Switch delaySignalSwitch;

    private final Switch alwaysOnSwitch;

    private final Switch externalAlarmSwitch;

    public SecureWizardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 to 7 hold the tagged views in layout order, and 8 holds the close button
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexes));
    }

    private SecureWizardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close button goes to the base class, while the other views stay private to this
        // class.
        super(bindingComponent, root, (ImageButton) bindings[8]);

        this.scrollView = (NestedScrollView) bindings[0];

        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.helpView = (TextView) bindings[2];
        this.helpView.setTag(null);
        this.nameField = (EditText) bindings[3];
        this.nameField.setTag(null);
        this.silentSwitch = (Switch) bindings[4];
        this.silentSwitch.setTag(null);
        this.delaySignalSwitch = (Switch) bindings[5];
        this.delaySignalSwitch.setTag(null);
        this.alwaysOnSwitch = (Switch) bindings[6];
        this.alwaysOnSwitch.setTag(null);
        this.externalAlarmSwitch = (Switch) bindings[7];
        this.externalAlarmSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x8 alone is enough, because every mask used in executeBindings (0x9, 0xb, 0xd and
            // 0x8) includes it. A full invalidate therefore refreshes every view and attaches the
            // listeners.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        SecureWizardPresenter viewModel = (SecureWizardPresenter) variable;
        // Swaps the presenter observed in slot 0, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is part of masks 0x9, 0xb and 0xd, so a new presenter refreshes every value but
            // does not reattach the listeners.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeField(fieldId);
    }

    private boolean onChangeField(int fieldId) {
        // Field 0 means the whole presenter changed. Field 47 affects only the name error (0x2),
        // field 80 affects only the name text (0x4), and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and zeroed inside the lock, so a change raised while views are
            // being updated queues a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SecureWizardPresenter viewModel = mViewModel;
        int alwaysOnVisibility;
        boolean silentChecked;
        int externalAlarmVisibility;
        boolean externalAlarmChecked;
        boolean alwaysOnChecked;
        int helpVisibility;
        int delaySignalVisibility;
        boolean delaySignalChecked;
        String title;
        int silentVisibility;
        String nameError;
        String name;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0x9 (presenter replaced or invalidateAll) drives the title, the help text and
            // every switch. getTrigger() must be non-null whenever a presenter is bound, since
            // each line here dereferences it, while null settings are handled.
            if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
                // For example, alarm type SMOKE or FLOOD makes the silent switch GONE, while
                // BURGLARY, CUSTOM, a null type or null settings keep it VISIBLE.
                silentVisibility = viewModel.getTrigger().getSettings() == null || (!AlarmType.SMOKE.equals(viewModel.getTrigger().getSettings().getAlarmType())
                        && !AlarmType.FLOOD.equals(viewModel.getTrigger().getSettings().getAlarmType())) ? View.VISIBLE : View.GONE;
                // Uses == on the enum. Only CUSTOM or missing settings show the always-on switch,
                // so a null alarm type with settings present hides it.
                alwaysOnVisibility = viewModel.getTrigger().getSettings() == null || viewModel.getTrigger().getSettings().getAlarmType() == AlarmType.CUSTOM ? View.VISIBLE : View.GONE;
                // Follows the same rule as the silent switch: hidden for SMOKE and FLOOD, visible
                // otherwise.
                delaySignalVisibility = viewModel.getTrigger().getSettings() == null || (!AlarmType.SMOKE.equals(viewModel.getTrigger().getSettings().getAlarmType())
                        && !AlarmType.FLOOD.equals(viewModel.getTrigger().getSettings().getAlarmType())) ? View.VISIBLE : View.GONE;
                delaySignalChecked = viewModel.getTrigger().getSettings() == null ? false : viewModel.getTrigger().getSettings().isEntryExitDelaySignal();
                // A null alarm type or null settings fall through to the item2 title, the same
                // text CUSTOM gets. An enum value outside these four cases leaves the title null.
                if (viewModel.getTrigger().getSettings() != null && viewModel.getTrigger().getSettings().getAlarmType() != null) {
                    switch (viewModel.getTrigger().getSettings().getAlarmType()) {
                        case SMOKE:
                            title = viewModel.context.getString(R.string.trigger_wizard_secure_trigger_item3_title);
                            break;
                        case FLOOD:
                            title = viewModel.context.getString(R.string.trigger_wizard_secure_trigger_item4_title);
                            break;
                        case BURGLARY:
                            title = viewModel.context.getString(R.string.trigger_wizard_secure_trigger_item1_title);
                            break;
                        case CUSTOM:
                            title = viewModel.context.getString(R.string.trigger_wizard_secure_trigger_item2_title);
                            break;
                        default:
                            title = null;
                            break;
                    }
                } else {
                    title = viewModel.context.getString(R.string.trigger_wizard_secure_trigger_item2_title);
                }
                alwaysOnChecked = viewModel.getTrigger().getSettings() == null ? false : viewModel.getTrigger().getSettings().isAlwaysOn();
                // The help text is hidden in the presenter's small view mode.
                helpVisibility = viewModel.smallView ? View.GONE : View.VISIBLE;
                // Checked only when the settings list the external alarm named "VeiligeBuurt".
                // Null settings leave it unchecked.
                externalAlarmChecked = viewModel.getTrigger().getSettings() == null ? false : viewModel.getTrigger().getSettings().containsExternalAlarm("VeiligeBuurt");
                // the silent switch shows the inverse of the silent-alarm setting
                silentChecked = viewModel.getTrigger().getSettings() == null ? false : !viewModel.getTrigger().getSettings().isSilentAlarm();
                // Visible only when settings exist and the environment string equals "trig" or
                // "acc". Any other value, including null, hides the switch.
                if (viewModel.getTrigger().getSettings() != null && ("trig".equals(viewModel.dorrivik.getEnvironment()) || "acc".equals(viewModel.dorrivik.getEnvironment()))) {
                    externalAlarmVisibility = View.VISIBLE;
                } else {
                    externalAlarmVisibility = View.GONE;
                }
            } else {
                // These defaults are applied only if 0x9 is set while no presenter is bound. Since
                // 0 is View.VISIBLE, that case shows the help text and every switch unchecked, and
                // clears the title.
                externalAlarmChecked = false;
                silentChecked = false;
                alwaysOnChecked = false;
                helpVisibility = 0;
                delaySignalVisibility = 0;
                delaySignalChecked = false;
                title = null;
                silentVisibility = 0;
                externalAlarmVisibility = 0;
                alwaysOnVisibility = 0;
            }
            // Mask 0xb covers a replaced presenter, a field 47 change or invalidateAll. The
            // presenter's title field becomes the name field's error, and null clears the error.
            if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                nameError = viewModel.title;
            } else {
                nameError = null;
            }
            // Mask 0xd covers a replaced presenter, a field 80 change or invalidateAll, which
            // reload the trigger name into the field.
            if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                name = viewModel.getTrigger().getName();
            } else {
                name = null;
            }
        } else {
            // Reached only when no bit is set. None of these values is applied; they only satisfy
            // Java's definite-assignment rule.
            alwaysOnVisibility = 0;
            silentChecked = false;
            externalAlarmVisibility = 0;
            externalAlarmChecked = false;
            alwaysOnChecked = false;
            helpVisibility = 0;
            delaySignalVisibility = 0;
            delaySignalChecked = false;
            title = null;
            silentVisibility = 0;
            nameError = null;
            name = null;
        }
        // Example: a field 47 change sets only 0x2, so of the three apply blocks only setError
        // runs, and the switches and the name text are left untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            this.helpView.setVisibility(helpVisibility);
            this.silentSwitch.setVisibility(silentVisibility);
            // CompoundButtonBindingAdapter.setChecked changes the switch only when the value
            // differs, so rebinding the same state does not fire the check listener again.
            CompoundButtonBindingAdapter.setChecked(this.silentSwitch, silentChecked);
            this.delaySignalSwitch.setVisibility(delaySignalVisibility);
            CompoundButtonBindingAdapter.setChecked(this.delaySignalSwitch, delaySignalChecked);
            this.alwaysOnSwitch.setVisibility(alwaysOnVisibility);
            CompoundButtonBindingAdapter.setChecked(this.alwaysOnSwitch, alwaysOnChecked);
            this.externalAlarmSwitch.setVisibility(externalAlarmVisibility);
            CompoundButtonBindingAdapter.setChecked(this.externalAlarmSwitch, externalAlarmChecked);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.nameField.setError(nameError);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // TextViewBindingAdapter.setText skips text that equals what is already shown, so a
            // name the user just typed, and that nameListener stored, is not rewritten into the
            // field.
            TextViewBindingAdapter.setText(this.nameField, name);
        }
        // first bind: attach the two-way binding listeners
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the text-changed inverse listener is installed; the before, on and after
            // callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, nameListener);
            // The null means no OnCheckedChangeListener of its own, so the inverse listener alone
            // reports each toggle.
            CompoundButtonBindingAdapter.setListeners(this.silentSwitch, null, silentListener);
            CompoundButtonBindingAdapter.setListeners(this.delaySignalSwitch, null, delaySignalListener);
            CompoundButtonBindingAdapter.setListeners(this.alwaysOnSwitch, null, alwaysOnListener);
            CompoundButtonBindingAdapter.setListeners(this.externalAlarmSwitch, null, externalAlarmListener);
        }
    }
}
