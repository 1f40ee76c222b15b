/*
 * Shared base that stores the profile screen's views for the bindings of both fragment_profile
 * variants, so code that takes a ProfileBindingBase works with either layout. The constructor only
 * keeps the views it is given; the subclasses look them up and bind the presenter's data into
 * them. Unlike the trigger row bases, it has no inflate helper.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.profile.ProfilePresenter;

/**
 * Base of the fragment_profile bindings (both layout variants): the profile texts, the address
 * block and the edit, password and developer buttons, bound to a ProfilePresenter.
 */
public abstract class ProfileBindingBase extends ViewDataBinding {

    public final TextView profileRole;
    public final TextView profileAddress;
    public final TextView profileCity;
    public final TextView profileName;
    public final TextView profilePostalCode;
    public final TextView profileAddressLine;
    /**
     * The edit, password and developer entries are LinearLayouts, not Buttons, so code that reads
     * them must treat them as plain layouts.
     */
    public final LinearLayout editProfileButton;
    public final LinearLayout editPasswordButton;
    public final TextView profileHeading;
    public final TextView profileSubheading;
    public final TextView profileTitle;
    public final LinearLayout developerModeButton;
    /**
     * Left for the generated subclass to set and bind.
     */
    protected ProfilePresenter presenter;

    protected ProfileBindingBase(DataBindingComponent bindingComponent, View root,
            TextView profileRole, TextView profileAddress, TextView profileCity, TextView profileName,
            TextView profilePostalCode, TextView profileAddressLine, LinearLayout editProfileButton,
            LinearLayout editPasswordButton, TextView profileHeading, TextView profileSubheading,
            TextView profileTitle, LinearLayout developerModeButton) {
        // The 1 reserves one observed-object slot in ViewDataBinding.
        super(bindingComponent, root, 1);
        this.profileRole = profileRole;
        this.profileAddress = profileAddress;
        this.profileCity = profileCity;
        this.profileName = profileName;
        this.profilePostalCode = profilePostalCode;
        this.profileAddressLine = profileAddressLine;
        this.editProfileButton = editProfileButton;
        this.editPasswordButton = editPasswordButton;
        this.profileHeading = profileHeading;
        this.profileSubheading = profileSubheading;
        this.profileTitle = profileTitle;
        this.developerModeButton = developerModeButton;
    }
}
