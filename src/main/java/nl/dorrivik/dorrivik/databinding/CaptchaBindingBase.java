/*
 * Base for the captcha binding: it keeps the ChangePasswordPresenter that the subclass binds and
 * exposes the captcha input, image, wrapper and error text as public views.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.profile.password.change.ChangePasswordPresenter;

public abstract class CaptchaBindingBase extends ViewDataBinding {

    protected ChangePasswordPresenter mCaptchaModel;
    public final EditText captchaEditText;
    public final ImageView captchaImageView;
    public final LinearLayout captchaWrapper;
    public final TextView errorTextView;

    protected CaptchaBindingBase(DataBindingComponent bindingComponent, View root, EditText captchaEditText, ImageView captchaImageView, LinearLayout captchaWrapper, TextView errorTextView) {
        // One observable slot, which the subclass fills with updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        this.captchaEditText = captchaEditText;
        this.captchaImageView = captchaImageView;
        this.captchaWrapper = captchaWrapper;
        this.errorTextView = errorTextView;
    }
}
