/*
 * Binds the pairing details fragment's view fields to the views of its inflated layout and routes
 * taps on the pre-pairing OK button to the fragment's onClick. The constructor looks up each
 * required view by id and checks its type, and unbind() clears every field and the click listener
 * again. unbind() may be called once per binding; it nulls the target first, so a second call
 * throws IllegalStateException.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class PairingDetailsActivityFragment_ViewBinding implements Unbinder {
    private PairingDetailsActivityFragment target;

    /**
     * Kept only so that unbind() can remove the click listener.
     */
    private View prepairOkView;

    public PairingDetailsActivityFragment_ViewBinding(final PairingDetailsActivityFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the quoted field when the id is missing or the
        // view has a different type.
        target.mHardwareTitle = Utils.findRequiredViewAsType(source, R.id.pairing_hardware_title, "field 'mHardwareTitle'", TextView.class);
        target.mManufacturer = Utils.findRequiredViewAsType(source, R.id.pairing_hardware_manufacturer, "field 'mManufacturer'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.pairing_description, "field 'mDescription'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.pairing_loader, "field 'mProgress'", ProgressBar.class);
        target.mRetry = Utils.findRequiredViewAsType(source, R.id.unpair_retry, "field 'mRetry'", Button.class);
        view = Utils.findRequiredView(source, R.id.prepair_ok, "field 'mPrepairOk' and method 'onClick'");
        target.mPrepairOk = Utils.castView(view, R.id.prepair_ok, "field 'mPrepairOk'", Button.class);
        prepairOkView = view;
        // The debouncing listener filters rapid repeated taps before calling the fragment's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mPrepairText = Utils.findRequiredViewAsType(source, R.id.pre_pairing_description, "field 'mPrepairText'", TextView.class);
        target.mSubDescription = Utils.findRequiredViewAsType(source, R.id.pairing_description_sub, "field 'mSubDescription'", TextView.class);
    }

    @Override
    public final void unbind() {
        PairingDetailsActivityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHardwareTitle = null;
        target.mManufacturer = null;
        target.mDescription = null;
        target.mProgress = null;
        target.mRetry = null;
        target.mPrepairOk = null;
        target.mPrepairText = null;
        target.mSubDescription = null;

        prepairOkView.setOnClickListener(null);
        prepairOkView = null;
    }
}
