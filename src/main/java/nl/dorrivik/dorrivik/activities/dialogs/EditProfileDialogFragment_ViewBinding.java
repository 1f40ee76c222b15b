/*
 * Binds the edit-profile dialog's six view fields from its layout. It also hooks the save and
 * cancel buttons to onSaveClick and onCancelClick. Each required lookup throws if the view is
 * missing or has the wrong type, and the message names the field or method. unbind nulls the
 * fields, removes both click listeners, and may be called only once.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class EditProfileDialogFragment_ViewBinding implements Unbinder {
    private EditProfileDialogFragment target;

    /**
     * Save and cancel have no field on the dialog; they are kept here only so unbind can remove
     * their listeners.
     */
    private View saveView;
    private View cancelView;

    public EditProfileDialogFragment_ViewBinding(final EditProfileDialogFragment target,
                                                 View source) {
        this.target = target;

        View view;
        target.mStreet = Utils.findRequiredViewAsType(source, R.id.profile_address_street, "field 'mStreet'",
                TextView.class);
        target.mPostal = Utils.findRequiredViewAsType(source, R.id.profile_address_postal, "field 'mPostal'",
                EditText.class);
        target.mAddressName = Utils.findRequiredViewAsType(source, R.id.profile_address, "field 'mAddressName'",
                EditText.class);
        target.mCity = Utils.findRequiredViewAsType(source, R.id.profile_address_city, "field 'mCity'", EditText.class);
        target.mAddressSpinner = Utils.findRequiredViewAsType(source, R.id.profile_address_street_spinner,
                "field 'mAddressSpinner'", Spinner.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.extra_validation_error, "field 'mErrorText'", TextView.class);
        // The description names the method, so a missing button produces an error that points at
        // onSaveClick.
        view = Utils.findRequiredView(source, R.id.extra_validation_ok, "method 'onSaveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.extra_validation_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditProfileDialogFragment target = this.target;
        // A repeated unbind throws, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStreet = null;
        target.mPostal = null;
        target.mAddressName = null;
        target.mCity = null;
        target.mAddressSpinner = null;
        target.mErrorText = null;

        // Removing the listeners stops the buttons from calling an unbound dialog.
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
