/*
 * Implements ButterKnife's Unbinder for UserPasswordFragment. The constructor assigns the three
 * view fields from the inflated layout, and unbind clears them and drops the target. The username
 * and password views are required and the title is optional, so a layout without a title leaves
 * that field null.
 */
package nl.dorrivik.dorrivik.cloudservice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

/**
 * Connects the fragment's view fields to the inflated layout; after unbind() the fields are null again.
 */
public class UserPasswordFragment_ViewBinding implements Unbinder {
    private UserPasswordFragment target;

    public UserPasswordFragment_ViewBinding(UserPasswordFragment target, View source) {
        this.target = target;

        // A required lookup fails when its id is missing, while the optional title lookup returns
        // null instead. This is why the fragment checks mTitleTextView before using it.
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        target.mTitleTextView = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        UserPasswordFragment target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsername = null;
        target.mPassword = null;
        target.mTitleTextView = null;
    }
}
