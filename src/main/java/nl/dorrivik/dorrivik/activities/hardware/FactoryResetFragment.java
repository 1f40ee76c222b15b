package nl.dorrivik.dorrivik.activities.hardware;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Hardware;
import nl.malert.mobile.R;

public class FactoryResetFragment extends android.support.v4.app.DialogFragment {
    private static final String TAG = "c";
    private Realm realm;
    private String hardwareRefId;
    private RealmResults<Hardware> hardwareResults;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // default style with the app's dialog theme
        setStyle(0, R.style.Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        realm = Dorrivik.getRealm();

        TextView textView = (TextView) inflater.inflate(R.layout.fragment_factory_reset, container, false);

        Bundle bundle = getArguments();
        String definition = bundle.getString("definition");
        hardwareRefId = bundle.getString("hardware_ref_id");

        Dorrivik application = (Dorrivik) getActivity().getApplicationContext();
        String factoryReset = application.getHardware().findDefinition(definition).getFactoryReset();
        textView.setText(factoryReset);

        return textView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getString(R.string.title_activity_factory_reset));
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hardwareResults != null) hardwareResults.removeChangeListener(changeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        Dorrivik application = (Dorrivik) getActivity().getApplicationContext();
        hardwareResults = realm.where(Hardware.class)
                .equalTo("CustomerId", application.getAccountSettings().customerId)
                .equalTo("refId", hardwareRefId)
                .findAll();

        if (hardwareResults.size() == 0) getActivity().finish(); else hardwareResults.addChangeListener(changeListener);
    }

    private final RealmChangeListener<RealmResults<Hardware>> changeListener = new RealmChangeListener<RealmResults<Hardware>>() {
        @Override
        public void onChange(RealmResults<Hardware> hardware) {
            // checks if hardware has disappeared
            if (hardware.size() == 0) getActivity().finish();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }
}
