/*
 * Two-way binds a ChangePasswordPresenter's oldPassword and newPassword fields to two EditTexts.
 * Whenever the presenter is set or reports a whole-object change, executeBindings copies both
 * fields into the EditTexts. The inverse listeners, attached on a full invalidation, copy typed
 * text back into the same presenter fields. The captcha input, image, wrapper and error views are
 * only looked up and exposed through the base class; no value is bound to them.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.profile.password.change.ChangePasswordPresenter;
import nl.malert.mobile.R;

public final class CaptchaBinding extends CaptchaBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views found by id fill indexes 3 to 6; indexes 1 and 2 are the two tagged EditTexts and 0 is
     * the root, seven slots in all.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.authentication_captcha_wrapper, 3);
        viewsWithIds.put(R.id.authentication_captcha_image, 4);
        viewsWithIds.put(R.id.authentication_captcha_edit_text, 5);
        viewsWithIds.put(R.id.change_password_error, 6);
    }

    /**
     * Bit 0x1 marks the presenter and 0x2 a full invalidation.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final EditText firstEditText;
    private final EditText secondEditText;

    public CaptchaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private CaptchaBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[5],
                (ImageView) bindings[4], (LinearLayout) bindings[3],
                (TextView) bindings[6]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        firstEditText = (EditText) bindings[1];
        firstEditText.setTag(null);
        secondEditText = (EditText) bindings[2];
        secondEditText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // The variableId is not checked; the variable must be a ChangePasswordPresenter or null,
        // or the cast throws.
        ChangePasswordPresenter captchaModel = (ChangePasswordPresenter) variable;
        updateRegistration(0, captchaModel);
        this.mCaptchaModel = captchaModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCaptchaModel(fieldId);
        }
        return false;
    }

    private boolean onChangeCaptchaModel(int fieldId) {
        // Only field id 0, the whole-object change, is tracked, so a notification for a single
        // property returns false and leaves the text fields untouched.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChangePasswordPresenter captchaModel = mCaptchaModel;
        // Either bit refreshes both texts; with a null presenter both locals stay null, which
        // clears the two fields.
        long modelDirty = dirtyFlags & 0x3L;
        String captchaModelOldPassword = null;
        String captchaModelNewPassword;

        if (modelDirty != 0 && captchaModel != null) {
            captchaModelOldPassword = captchaModel.oldPassword;
            captchaModelNewPassword = captchaModel.newPassword;
        } else {
            captchaModelNewPassword = null;
        }
        if (modelDirty != 0) {

            TextViewBindingAdapter.setText(this.firstEditText, captchaModelOldPassword);
            TextViewBindingAdapter.setText(this.secondEditText, captchaModelNewPassword);
        }
        // The watchers are attached only when bit 0x2 is set, which only invalidateAll does;
        // setVariable relies on the watchers already attached.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, firstFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, secondFieldListener);
        }
    }

    /**
     * Copies the first field's text into oldPassword with a plain assignment and no notification,
     * so no rebind follows; while no presenter is set, typing changes nothing.
     */
    private InverseBindingListener firstFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of captchaModel.oldPassword
            String newValue = TextViewBindingAdapter.getTextString(firstEditText);
            // captchaModel != null
            boolean viewModelJavaLangObjectNull = false;
            ChangePasswordPresenter captchaModel = mCaptchaModel;
            viewModelJavaLangObjectNull = (captchaModel) != (null);
            if (viewModelJavaLangObjectNull) {

                captchaModel.oldPassword = newValue;
            }
        }
    };

    /**
     * Same as the first listener, but for the second field and newPassword.
     */
    private InverseBindingListener secondFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of captchaModel.newPassword
            String newValue = TextViewBindingAdapter.getTextString(secondEditText);
            // captchaModel != null
            boolean viewModelJavaLangObjectNull = false;
            ChangePasswordPresenter captchaModel = mCaptchaModel;
            viewModelJavaLangObjectNull = (captchaModel) != (null);
            if (viewModelJavaLangObjectNull) {

                captchaModel.newPassword = newValue;
            }
        }
    };
}
