/*
 * Binds the SOS dialog's mayday button field and attaches click handlers for mayday, help, contact
 * and home that call the matching dialog methods. Only the mayday button is stored on the dialog;
 * the other three views are kept here just so their listeners can be removed. unbind clears the
 * field and all four listeners, and throws if called a second time.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class SosAlarmDialog_ViewBinding implements Unbinder {
    private SosAlarmDialog target;

    private View maydayView;
    private View helpView;
    private View contactView;
    private View homeView;

    public SosAlarmDialog_ViewBinding(final SosAlarmDialog target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error for a missing view
        // points at both.
        view = Utils.findRequiredView(source, R.id.mayday_button, "field 'mMaydayButton' and method 'onMaydayClicked'");
        target.mMaydayButton = Utils.castView(view, R.id.mayday_button, "field 'mMaydayButton'", Button.class);
        maydayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaydayClicked();
            }
        });
        // These three buttons have no field on the dialog; only their listeners are attached.
        view = Utils.findRequiredView(source, R.id.tutorial_button, "method 'onHelpClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_button, "method 'onDirectContactClicked'");
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDirectContactClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_button, "method 'onHomeClicked'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHomeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SosAlarmDialog target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaydayButton = null;

        // All four listeners are removed so no button calls into the dialog after unbinding.
        maydayView.setOnClickListener(null);
        maydayView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        homeView.setOnClickListener(null);
        homeView = null;
    }
}
