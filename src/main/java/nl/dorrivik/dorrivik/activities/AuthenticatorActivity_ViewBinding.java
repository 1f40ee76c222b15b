/*
 * Binds AuthenticatorActivity's annotated fields to views in a layout and wires its two click
 * handlers, using ButterKnife's helpers. The constructor finds each required view by id, checks
 * its type and assigns it to the activity. It fits the submit and account-picker views with
 * debouncing click listeners that call onSubmitClick and onSelectAccountClick. It keeps those two
 * views so unbind can clear the fields and detach the listeners.
 */
package nl.dorrivik.dorrivik.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class AuthenticatorActivity_ViewBinding implements Unbinder {
    private AuthenticatorActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewSelectAccount;

    private View viewSubmit;

    /**
     * @param target Target class for view binding.
     * @param source Source on which the bind method was called for binding views.
     */
    public AuthenticatorActivity_ViewBinding(final AuthenticatorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.authentication_username_edit_text, "field 'mUsername'", EditText.class);
        target.mSystemID = Utils.findRequiredViewAsType(source, R.id.authentication_cloud_number_edit_text, "field 'mSystemID'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.authentication_password_edit_text, "field 'mPassword'", EditText.class);
        // This view backs both a field and a click method, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.authentication_submit, "field 'mSubmit' and method 'onSubmitClick'");
        target.mSubmit = Utils.castView(view, R.id.authentication_submit, "field 'mSubmit'", Button.class);
        viewSubmit = view;
        // The debouncing listener ignores taps that come in quick succession, so fast repeated
        // clicks do not each call the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                // The clicked view is cast to Button to match the parameter of onSubmitClick.
                target.onSubmitClick(Utils.castParam(clickedView, "doClick", 0, "onSubmitClick", 0, Button.class));
            }
        });
        target.mCloudLabel = Utils.findRequiredViewAsType(source, R.id.authentication_cloud_number_text_view, "field 'mCloudLabel'", TextView.class);
        target.mCaptchaWrapper = Utils.findRequiredViewAsType(source, R.id.authentication_captcha_wrapper, "field 'mCaptchaWrapper'", LinearLayout.class);
        target.mCaptchEditText = Utils.findRequiredViewAsType(source, R.id.authentication_captcha_edit_text, "field 'mCaptchEditText'", EditText.class);
        target.mCaptchImageView = Utils.findRequiredViewAsType(source, R.id.authentication_captcha_image, "field 'mCaptchImageView'", ImageView.class);
        target.mAutomaticLogin = Utils.findRequiredViewAsType(source, R.id.account_automatic_login, "field 'mAutomaticLogin'", Switch.class);
        view = Utils.findRequiredView(source, R.id.select_account, "field 'mSelectAccount' and method 'onSelectAccountClick'");
        target.mSelectAccount = Utils.castView(view, R.id.select_account, "field 'mSelectAccount'", TextView.class);
        viewSelectAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onSelectAccountClick();
            }
        });
    }

    @Override
    public final void unbind() {
        AuthenticatorActivity target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsername = null;
        target.mSystemID = null;
        target.mPassword = null;
        target.mSubmit = null;
        target.mCloudLabel = null;
        target.mCaptchaWrapper = null;
        target.mCaptchEditText = null;
        target.mCaptchImageView = null;
        target.mAutomaticLogin = null;
        target.mSelectAccount = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewSelectAccount.setOnClickListener(null);
        viewSelectAccount = null;
    }
}
