/*
 * Binds a ProfilePresenter to the profile content laid out under a LinearLayout root. It uses the
 * same dirty-bit scheme and presenter reads as ProfileBindingImpl, but with a different view index
 * layout. Each presenter field notification sets one bit. executeBindings snapshots and clears the
 * bits and writes only the views whose masks include them, while 0x1 or 0x100 rewrite every view.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.profile.ProfilePresenter;
import nl.malert.mobile.R;

public final class ProfileContentBindingImpl extends ProfileBindingBase {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Index 12, the address view found by its id, is left tagged and never written by
     * executeBindings.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.profile_address, 12);
    }
    // views
    private final LinearLayout rootLayout;

    public ProfileContentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root at 0, indices 1 to 11 from layout tags, and 12 from the id
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private ProfileContentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices differ from the ScrollView layout, but the cast order must still follow
        // ProfileBindingBase's constructor parameters; a mismatch swaps views or throws
        // ClassCastException.
        super(bindingComponent, root,
                (TextView) bindings[7],
                (TextView) bindings[12],
                (TextView) bindings[11],
                (TextView) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (LinearLayout) bindings[3]);
        // Clearing these tags releases the markers mapBindings used to locate views; the root is
        // tagged with this binding by setRootTag.
        this.profileRole.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileCity.setTag(null);
        this.profileName.setTag(null);
        this.profilePostalCode.setTag(null);
        this.profileAddressLine.setTag(null);
        this.editProfileButton.setTag(null);
        this.editPasswordButton.setTag(null);
        this.profileHeading.setTag(null);
        this.profileSubheading.setTag(null);
        this.profileTitle.setTag(null);
        this.developerModeButton.setTag(null);
        setRootTag(root);
        // Starting with a full refresh makes the first pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is contained in every mask of executeBindings, so replacing rather than OR-ing
            // loses no pending work.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means at least one bit has not yet been consumed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The argument is cast whatever variableId is: a wrong type throws ClassCastException,
        // while null leaves every presenter read skipped.
        ProfilePresenter model = (ProfilePresenter) variable;
        // Registers the presenter in slot 0, the only slot onFieldChange handles.
        updateRegistration(0, model);
        super.presenter = model;
        synchronized(this) {
            // Because 0x1 is in every mask, a new presenter refreshes every view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel(fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets one bit: 1 the heading, 72 the subheading, 60 the role text, 5
     * the name, 8 the address, 6 the postal code, 3 the city, and 0 the shared 0x1 bit.
     * Unrecognised ids return false, so no rebind follows.
     */
    private boolean onChangeModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock, so a change arriving while views are
        // written schedules another pass rather than vanishing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelUpdateVisibility = 0;
        ProfilePresenter model = this.presenter;
        java.lang.String modelTitle = null;
        java.lang.String modelAddress = null;
        java.lang.String modelProfilepersondata = null;
        String profilePhrase = null;
        java.lang.String modelRoleName = null;
        java.lang.String modelCity = null;
        android.view.View.OnClickListener modelEditPasswordClickListener = null;
        android.view.View.OnClickListener modelEditProfileClickListener = null;
        int modelPasswordVisibility = 0;
        java.lang.String modelName = null;
        int modelRoleVisibility = 0;
        android.view.View.OnClickListener modelDeveloperModeClickListener = null;
        java.lang.String modelAddressZipCode = null;

        // Example: field 3 leaves 0x80; only mask 0x181 matches, so only the city is read and set,
        // while the other views keep their text.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Title, visibilities and listeners refresh only with 0x1 or 0x100, since no field id
            // maps to a bit for them.
            if ((dirtyFlags & 0x101L) != 0) {

                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                        // read model.updateVisibility
                        modelUpdateVisibility = model.getUpdateVisibility();
                        // read model.passwordVisibility
                        modelPasswordVisibility = model.getPasswordVisibility();
                        // read model.editPasswordClickListener
                        modelEditPasswordClickListener = model.editPasswordClickListener;
                        // read model.editProfileClickListener
                        modelEditProfileClickListener = model.editProfileClickListener;
                        // read model.roleVisibility
                        modelRoleVisibility = model.getRoleVisibility();
                        // read model.developerModeClickListener
                        modelDeveloperModeClickListener = model.developerModeClickListener;
                    }
            }
            // Subheading text comes from model.profile.userName, on bit 0x4 from field 72.
            if ((dirtyFlags & 0x105L) != 0) {

                    if (model != null) {
                        // read model.profile.subheading
                        profilePhrase = model.profile.userName;
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (model != null) {
                        // read model.address
                        modelAddress = model.getAddress();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                    if (model != null) {
                        // read model.city
                        modelCity = model.getCity();
                    }
            }
            // Heading text comes from model.profile.displayName, on bit 0x2 from field 1.
            if ((dirtyFlags & 0x103L) != 0) {

                    if (model != null) {
                        // read model.profile.heading
                        modelProfilepersondata = model.profile.displayName;
                    }
            }
            // Role name is read under bit 0x8, set by field 60.
            if ((dirtyFlags & 0x109L) != 0) {

                    if (model != null) {
                        // read model.roleName
                        modelRoleName = model.getRoleName();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (model != null) {
                        // read model.name
                        modelName = model.getName();
                    }
            }
            // Postal code is read on bit 0x40, from field 6.
            if ((dirtyFlags & 0x141L) != 0) {

                    if (model != null) {
                        // read model.postalCode
                        modelAddressZipCode = model.getPostalCode();
                    }
            }
        }
        // With model null, the views still receive null text, null listeners and visibility 0,
        // which is View.VISIBLE.
        if ((dirtyFlags & 0x109L) != 0) {

            // Kept apart from the visibility block so field 60 refreshes the role text alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileRole, modelRoleName);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // Each visibility int must be a View visibility constant, as it is passed straight to
            // setVisibility.
            this.profileRole.setVisibility(modelRoleVisibility);
            this.editProfileButton.setVisibility(modelUpdateVisibility);
            // A null listener unhooks the button from any earlier presenter.
            this.editProfileButton.setOnClickListener(modelEditProfileClickListener);
            this.editPasswordButton.setVisibility(modelPasswordVisibility);
            this.editPasswordButton.setOnClickListener(modelEditPasswordClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileTitle, modelTitle);
            this.developerModeButton.setOnClickListener(modelDeveloperModeClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileCity, modelCity);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, modelName);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profilePostalCode, modelAddressZipCode);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileAddressLine, modelAddress);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileHeading, modelProfilepersondata);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileSubheading, profilePhrase);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
