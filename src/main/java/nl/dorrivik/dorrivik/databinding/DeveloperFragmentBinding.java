/*
 * Two-way binds a developer settings screen to a DeveloperPresenterImpl: a label with the user
 * name, a status text from AppInfo.getInfoText(), and seven checkboxes for automatic login,
 * folders, screenshots, debug mode and three services. executeBindings reads each box's value from
 * the presenter, either an appSettings field or loadBoolean under a string-resource key, and
 * applies only the groups whose dirty bits are set. Each box has an InverseBindingListener that
 * writes the user's change back. Except for the first box, the listener uses saveBoolean under the
 * same key the value is read from, so the stored value and the box stay in step. The listeners are
 * attached on a full invalidation.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.AppInfo;
import nl.dorrivik.dorrivik.ui.developer.fragment.DeveloperPresenterImpl;
import nl.dorrivik.gridboard2.Launcher;
import nl.malert.mobile.R;

public final class DeveloperFragmentBinding extends DeveloperFragmentBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id map, each of the ten views is found through its binding tag.
     */
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final LinearLayout rootLayout;
    /**
     * These views are held only here; the first, second and third boxes and the label belong to
     * the base class.
     */
    private final TextView statusText;
    private final CheckBox screenshotCheckBox;
    private final CheckBox serviceOneCheckBox;
    private final CheckBox serviceTwoCheckBox;
    /**
     * Each service box has its own key and its own dirty bit.
     */
    private final CheckBox serviceThreeCheckBox;


    // binding listeners

    private InverseBindingListener checkBoxOneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the first box's state through appSettings.setAutomaticLogin; executeBindings
            // reads it back from appSettings.automaticLogin under mask 0x23.
            boolean firstCheckBoxChecked = firstCheckBox.isChecked();

            DeveloperPresenterImpl developerModel = mDeveloperModel;

            // developerModel != null
            boolean developerModelJavaLangObjectNull = false;

            developerModelJavaLangObjectNull = (developerModel) != (null);
            if (developerModelJavaLangObjectNull) {

                developerModel.appSettings.setAutomaticLogin(firstCheckBoxChecked);
            }
        }
    };

    private InverseBindingListener enableFoldersListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Saves the folders flag under the dorrivik_enable_folders key and also passes it
            // straight to Launcher.setFoldersEnabled.
            boolean secondCheckBoxChecked = secondCheckBox.isChecked();

            DeveloperPresenterImpl developerModel = mDeveloperModel;

            // developerModel != null
            boolean developerModelJavaLangObjectNull = false;

            developerModelJavaLangObjectNull = (developerModel) != (null);
            if (developerModelJavaLangObjectNull) {

                developerModel.saveBoolean(developerModel.context.getString(R.string.dorrivik_enable_folders), secondCheckBoxChecked);
                Launcher.setFoldersEnabled(secondCheckBoxChecked);
            }
        }
    };

    private InverseBindingListener disableScreenshotListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Only saves the screenshot flag; executeBindings reads the box back from the same key
            // under mask 0x21.
            boolean screenshotCheckBoxChecked = screenshotCheckBox.isChecked();

            DeveloperPresenterImpl developerModel = mDeveloperModel;

            // developerModel != null
            boolean developerModelJavaLangObjectNull = false;

            developerModelJavaLangObjectNull = (developerModel) != (null);
            if (developerModelJavaLangObjectNull) {

                developerModel.saveBoolean(developerModel.context.getString(R.string.dorrivik_disable_screenshot), screenshotCheckBoxChecked);
            }
        }
    };

    private InverseBindingListener disableService1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Passes a fixed string and the new state to setServiceActive, then saves the state
            // under the first service's key; executeBindings reads that key again when field 19
            // fires (bit 0x4).
            boolean serviceOneCheckBoxChecked = serviceOneCheckBox.isChecked();

            DeveloperPresenterImpl developerModel = mDeveloperModel;

            // developerModel != null
            boolean developerModelJavaLangObjectNull = false;

            developerModelJavaLangObjectNull = (developerModel) != (null);
            if (developerModelJavaLangObjectNull) {

                developerModel.setServiceActive("f3c072cb-21ab-4482-818b-e356016d2d67", serviceOneCheckBoxChecked);
                developerModel.saveBoolean(developerModel.context.getString(R.string.dorrivik_disable_service_1), serviceOneCheckBoxChecked);
            }
        }
    };

    private InverseBindingListener disableService2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the first service listener, with the second string and key; the box
            // is read again on field 20 (bit 0x8).
            boolean serviceTwoCheckBoxChecked = serviceTwoCheckBox.isChecked();

            DeveloperPresenterImpl developerModel = mDeveloperModel;

            // developerModel != null
            boolean developerModelJavaLangObjectNull = false;

            developerModelJavaLangObjectNull = (developerModel) != (null);
            if (developerModelJavaLangObjectNull) {

                developerModel.setServiceActive("9213f8b8-ed64-4731-97c3-2bdc6006ba7b", serviceTwoCheckBoxChecked);
                developerModel.saveBoolean(developerModel.context.getString(R.string.dorrivik_disable_service_2), serviceTwoCheckBoxChecked);
            }
        }
    };

    private InverseBindingListener disableService3Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern with the third string and key; the box is read again on field 21 (bit
            // 0x10).
            boolean serviceThreeCheckBoxChecked = serviceThreeCheckBox.isChecked();

            DeveloperPresenterImpl developerModel = mDeveloperModel;

            // developerModel != null
            boolean developerModelJavaLangObjectNull = false;

            developerModelJavaLangObjectNull = (developerModel) != (null);
            if (developerModelJavaLangObjectNull) {

                developerModel.setServiceActive("39940f22-d39d-4be2-adab-a412acb6c566", serviceThreeCheckBoxChecked);
                developerModel.saveBoolean(developerModel.context.getString(R.string.dorrivik_disable_service_3), serviceThreeCheckBoxChecked);
            }
        }
    };

    private InverseBindingListener debugModeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Saves the debug-mode flag under its key; the third box is read back from it under
            // mask 0x21.
            boolean thirdCheckBoxChecked = thirdCheckBox.isChecked();

            DeveloperPresenterImpl developerModel = mDeveloperModel;

            // developerModel != null
            boolean developerModelJavaLangObjectNull = false;

            developerModelJavaLangObjectNull = (developerModel) != (null);
            if (developerModelJavaLangObjectNull) {

                developerModel.saveBoolean(developerModel.context.getString(R.string.dorrivik_debug_mode), thirdCheckBoxChecked);
            }
        }
    };
    /**
     * Bits: 0x1 is the presenter being set or changing as a whole, 0x2 field 23, 0x4 field 19, 0x8
     * field 20, 0x10 field 21, and 0x20 a full invalidation. Every bit starts set until the
     * constructor's invalidateAll stores 0x20.
     */
    private long dirtyFlags = -1L;

    public DeveloperFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus nine bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private DeveloperFragmentBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Base views by index: 5 is the first box, 1 the label, 6 the second box and 3 the third
        // box; index 2 is the status text, 4 the screenshot box, and 7 to 9 the service boxes.
        super(bindingComponent, root, (CheckBox) bindings[5], (TextView) bindings[1], (CheckBox) bindings[6], (CheckBox) bindings[3]);

        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        firstCheckBox.setTag(null);
        labelText.setTag(null);
        secondCheckBox.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        statusText = (TextView) bindings[2];
        statusText.setTag(null);
        screenshotCheckBox = (CheckBox) bindings[4];
        screenshotCheckBox.setTag(null);
        serviceOneCheckBox = (CheckBox) bindings[7];
        serviceOneCheckBox.setTag(null);
        serviceTwoCheckBox = (CheckBox) bindings[8];
        serviceTwoCheckBox.setTag(null);
        serviceThreeCheckBox = (CheckBox) bindings[9];
        serviceThreeCheckBox.setTag(null);
        thirdCheckBox.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only 0x20 is set, so the next pass attaches the listeners; every presenter-dependent
            // value also refreshes, because each mask in executeBindings includes 0x20.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        DeveloperPresenterImpl developerModel = (DeveloperPresenterImpl) variable;
        // The presenter is registered as local field 0 so its property changes reach onFieldChange(int, Object, int).
        updateRegistration(0, developerModel);
        this.mDeveloperModel = developerModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 83 is reported to observers of this binding itself.
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDeveloperModel(fieldId);
        }
        return false;
    }

    private boolean onChangeDeveloperModel(int fieldId) {
        // Each tracked property id sets its own bit, so executeBindings can refresh just the
        // matching box; other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 23: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 19: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 20: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 21: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String appInfoText = null;
        boolean developerModelGetServiceIsActive3 = false;
        boolean developerModelAppSettingsIsCheckBoxOneEnabled = false;
        boolean developerModelGetServiceIsActive1 = false;
        String developerModelUserName = null;
        boolean developerModelGetServiceIsActive2 = false;
        boolean developerModelLoadBooleanContextGetStringDorrivikEnableFolders = false;
        boolean developerModelLoadBooleanContextGetStringDorrivikDisableScreenshot = false;
        boolean developerModelLoadBooleanContextGetStringDorrivikDebugMode = false;
        DeveloperPresenterImpl developerModel = mDeveloperModel;

        // developerModel != null
        boolean developerModelJavaLangObjectNull = false;


        // 0x3f covers every bit. Each test below combines one property bit with 0x20 and 0x1; for
        // example, 0x29 = 0x20|0x8|0x1 for field 20.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x21L) != 0) {

                // A null presenter leaves every local at false or null, so all the boxes are
                // unchecked and both texts are cleared.
                developerModelJavaLangObjectNull = (developerModel) != (null);
                if (developerModelJavaLangObjectNull) {

                    appInfoText = AppInfo.getInfoText();
                    developerModelLoadBooleanContextGetStringDorrivikEnableFolders = developerModel.loadBoolean(developerModel.context.getString(R.string.dorrivik_enable_folders));
                    developerModelUserName = developerModel.appSettings.userName;
                    developerModelLoadBooleanContextGetStringDorrivikDisableScreenshot = developerModel.loadBoolean(developerModel.context.getString(R.string.dorrivik_disable_screenshot));
                    developerModelLoadBooleanContextGetStringDorrivikDebugMode = developerModel.loadBoolean(developerModel.context.getString(R.string.dorrivik_debug_mode));
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                developerModelJavaLangObjectNull = (developerModel) != (null);
                if (developerModelJavaLangObjectNull) {

                    // The service boxes show the boolean loaded from each service's key, the same
                    // key their listeners save to.
                    developerModelGetServiceIsActive3 = developerModel.loadBoolean(developerModel.context.getString(R.string.dorrivik_disable_service_3));
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                developerModelJavaLangObjectNull = (developerModel) != (null);
                if (developerModelJavaLangObjectNull) {

                    // Read straight from the field, while the listener writes through
                    // setAutomaticLogin.
                    developerModelAppSettingsIsCheckBoxOneEnabled = developerModel.appSettings.automaticLogin;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                developerModelJavaLangObjectNull = (developerModel) != (null);
                if (developerModelJavaLangObjectNull) {

                    developerModelGetServiceIsActive2 = developerModel.loadBoolean(developerModel.context.getString(R.string.dorrivik_disable_service_2));
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                developerModelJavaLangObjectNull = (developerModel) != (null);
                if (developerModelJavaLangObjectNull) {

                    developerModelGetServiceIsActive1 = developerModel.loadBoolean(developerModel.context.getString(R.string.dorrivik_disable_service_1));
                }
            }
        }
        // Example: when field 20 fires alone, dirtyFlags is 0x8, so only the 0x29 test passes and
        // only the second service box is read and set.
        if ((dirtyFlags & 0x23L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, developerModelAppSettingsIsCheckBoxOneEnabled);
        }
        // After these listeners are attached, any setChecked that changes a box fires its
        // listener. The listener writes the value just loaded back to the presenter, and for the
        // folders and service boxes it also calls Launcher.setFoldersEnabled or setServiceActive.
        if ((dirtyFlags & 0x20L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, checkBoxOneListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, enableFoldersListener);
            CompoundButtonBindingAdapter.setListeners(this.screenshotCheckBox, null, disableScreenshotListener);
            CompoundButtonBindingAdapter.setListeners(this.serviceOneCheckBox, null, disableService1Listener);
            CompoundButtonBindingAdapter.setListeners(this.serviceTwoCheckBox, null, disableService2Listener);
            CompoundButtonBindingAdapter.setListeners(this.serviceThreeCheckBox, null, disableService3Listener);
            CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, debugModeListener);
        }
        // The user name, status text and the three boxes backed by their own keys have no property
        // bit, so they refresh only when the presenter is set, changes as a whole, or everything
        // is invalidated.
        if ((dirtyFlags & 0x21L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, developerModelUserName);
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, developerModelLoadBooleanContextGetStringDorrivikEnableFolders);
            TextViewBindingAdapter.setText(this.statusText, appInfoText);
            CompoundButtonBindingAdapter.setChecked(this.screenshotCheckBox, developerModelLoadBooleanContextGetStringDorrivikDisableScreenshot);
            CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, developerModelLoadBooleanContextGetStringDorrivikDebugMode);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.serviceOneCheckBox, developerModelGetServiceIsActive1);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.serviceTwoCheckBox, developerModelGetServiceIsActive2);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.serviceThreeCheckBox, developerModelGetServiceIsActive3);
        }
    }
}
