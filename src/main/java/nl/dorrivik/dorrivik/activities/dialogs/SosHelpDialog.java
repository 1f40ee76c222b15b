/*
 * Shows a help dialog whose description text and home button reflect the stored SOS alarms. On
 * each resume it reads every SosAlarm row from Realm and subscribes to the event bus. While it
 * stays resumed, an SosAlarmsResultEvent redraws the same view state from the event's list. The
 * hasAlarms flag, set on both paths, decides whether the home button opens SosHelpActivity. The
 * other buttons open the tutorial page or the direct-contact screen; the contact button also
 * closes the dialog.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.contact.DirectContactActivity;
import nl.dorrivik.dorrivik.activities.sos.SosHelpActivity;
import nl.dorrivik.dorrivik.activities.tutorial.TutorialDialog;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.dorrivik.data.models.SosAlarm;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SosHelpDialog extends DialogFragment {

    @BindView(R.id.home_button)
    LinearLayout mHomeButton;

    @BindView(R.id.sos_alarm_desc)
    TextView mSosDescription;

    /**
     * Mirrors the last alarm count seen: true for one or more alarms. Read by onHomeClicked.
     */
    private boolean hasAlarms = false;

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the view fields and click listeners.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dorrivik_Window_Sos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sos_help, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dorrivik_Window_Sos);

        return view;
    }

    @OnClick(R.id.tutorial_button)
    public void onHelpClicked() {
        TutorialDialog dialog = new TutorialDialog(getActivity());
        dialog.show("tutorial_sos.html");
    }

    @OnClick(R.id.contact_button)
    public void onDirectContactClicked() {
        startActivity(new Intent(getActivity(), DirectContactActivity.class));
        this.dismiss();
    }

    @OnClick(R.id.home_button)
    public void onHomeClicked() {
        // With no alarms the button is only dimmed to half opacity, so this check is what makes
        // the click do nothing.
        if (!hasAlarms) {
            return;
        }
        startActivity(new Intent(getActivity(), SosHelpActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so events only arrive while the views are bound
        // and visible.
        EventBus.getDefault().register(this);

        Realm realm = Dorrivik.getRealm();
        RealmResults<SosAlarm> realmAlarms = realm.where(SosAlarm.class).findAll();

        // Example: one alarm shows its contact name, three alarms show the multiple-alarms text,
        // and zero alarms dim the home button and show the no-alarms text.
        if (realmAlarms.size() > 0) {
            hasAlarms = true;
            mHomeButton.setAlpha(1.0f);

            if (realmAlarms.size() == 1) {
                // The name is read before realm.close below, since Realm objects can't be read
                // once their Realm is closed.
                mSosDescription.setText(realmAlarms.get(0).getContactName());
            }
            else {
                mSosDescription.setText(getText(R.string.sos_multiple_alarms_desc));
            }
        } else {
            hasAlarms = false;
            mHomeButton.setAlpha(0.5f);
            mSosDescription.setText(getText(R.string.sos_no_alarms_desc));
        }

        realm.close();
    }

    /**
     * MAIN delivers the event on the UI thread, which the view updates here need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSosAlarms(SosAlarmsResultHandler.SosAlarmsResultEvent event)
    {
        if (event.alarms.size() > 0) {
            hasAlarms = true;
            mHomeButton.setAlpha(1.0f);

            if (event.alarms.size() == 1) {
                mSosDescription.setText(event.alarms.get(0).getContactName());
            }
            else {
                mSosDescription.setText(getText(R.string.sos_multiple_alarms_desc));
            }
        } else {
            hasAlarms = false;
            mHomeButton.setAlpha(0.5f);
            mSosDescription.setText(getText(R.string.sos_no_alarms_desc));
        }
    }
}
