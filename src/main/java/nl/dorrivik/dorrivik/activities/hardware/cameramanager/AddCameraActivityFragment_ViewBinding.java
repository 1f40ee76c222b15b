/*
 * Connects AddCameraActivityFragment's annotated fields and its show-password handler to views in
 * the inflated layout, and undoes this on unbind. The constructor looks up each view by id, casts
 * it to the field's type and stores it in the fragment. It then attaches a checked-change listener
 * that forwards to onShowPasswordClick. unbind clears those fields and the listener, and a second
 * call throws.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class AddCameraActivityFragment_ViewBinding implements Unbinder
{
    private AddCameraActivityFragment target;

    /**
     * Kept only so that unbind can remove the listener it was given.
     */
    private View showPasswordView;

    public AddCameraActivityFragment_ViewBinding(final AddCameraActivityFragment target, View source)
    {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is absent from the layout or has
        // the wrong type.
        target.mCameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'mCameraName'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.camera_password, "field 'mPassword'", EditText.class);
        target.mZone = Utils.findRequiredViewAsType(source, R.id.camera_zone, "field 'mZone'", EditText.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.show_password_checkbox, "method 'onShowPasswordClick'");
        showPasswordView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Casts the changed button to CheckBox, the parameter type onShowPasswordClick
                // expects, and passes the new checked state with it.
                target.onShowPasswordClick(Utils.castParam(buttonView, "onCheckedChanged", 0, "onShowPasswordClick", 0, CheckBox.class), isChecked);
            }
        });
    }

    @Override
    public void unbind()
    {
        AddCameraActivityFragment target = this.target;
        // A null target means unbind has already run, so each binding can be released only once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraName = null;
        target.mPassword = null;
        target.mZone = null;
        target.mErrorText = null;

        ((CompoundButton) showPasswordView).setOnCheckedChangeListener(null);
        showPasswordView = null;
    }
}
