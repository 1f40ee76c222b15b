/*
 * Connects the fragment's annotated fields and click handler to views in its inflated layout. The
 * constructor looks up each required view by id, stores it in the fragment's package-visible
 * fields and wires the dismiss button to onDismissClick. ButterKnife.bind returns an instance of
 * this class as the Unbinder the fragment keeps. unbind undoes all of this exactly once, and a
 * second call throws.
 */
package nl.dorrivik.dorrivik.activities.hardware.sonos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class SonosPairingActivityFragment_ViewBinding implements Unbinder {
    private SonosPairingActivityFragment target;

    /**
     * Held so that unbind can remove the click listener it installed.
     */
    private View dismissButton;

    public SonosPairingActivityFragment_ViewBinding(final SonosPairingActivityFragment target, final View source) {
        this.target = target;

        // A missing view or a wrong view type makes the lookup throw, and the quoted description
        // names the field in the error.
        target.mSonosList = Utils.findRequiredViewAsType(source, R.id.sonos_devices, "field 'mSonosList'", RecyclerView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", ProgressBar.class);
        target.mNoDevices = Utils.findRequiredViewAsType(source, R.id.no_devices, "field 'mNoDevices'", LinearLayout.class);

        dismissButton = Utils.findRequiredView(source, R.id.dismiss_button, "method 'onDismissClick'");
        // The debouncing listener filters out repeated rapid clicks before they reach
        // onDismissClick.
        dismissButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onDismissClick();
            }
        });
    }

    @Override
    public void unbind() {
        final SonosPairingActivityFragment target = this.target;
        // The first unbind sets target to null, so any later call ends up here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSonosList = null;
        target.mProgressView = null;
        target.mNoDevices = null;

        dismissButton.setOnClickListener(null);
        dismissButton = null;
    }
}
