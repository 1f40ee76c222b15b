package nl.dorrivik.dorrivik.activities.hardware;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.cb;
import io.realm.cd;
import io.realm.co;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Hardware;
import nl.malert.mobile.R;

public class FactoryResetFragment extends android.support.v4.a.g {
    private static final String TAG = "c";
    private cb realm;
    private String hardwareRefId;
    private co<Hardware> hardwareResults;


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // default style with the app's dialog theme
        a(0, R.style.Dialog);
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        realm = Dorrivik.getRealm();

        TextView textView = (TextView) inflater.inflate(R.layout.fragment_factory_reset, container, false);

        Bundle bundle = p;
        String definition = bundle.getString("definition");
        hardwareRefId = bundle.getString("hardware_ref_id");

        Dorrivik application = (Dorrivik) h().getApplicationContext();
        String factoryReset = application.getHardware().getDefinition(definition).getFactoryReset();
        textView.setText(factoryReset);

        return textView;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = super.c(savedInstanceState);
        dialog.setTitle(b(R.string.title_activity_factory_reset));
        return dialog;
    }

    @Override
    public void s() {
        super.s();
        if (hardwareResults != null) hardwareResults.b(changeListener);
    }

    @Override
    public void r() {
        super.r();

        Dorrivik application = (Dorrivik) h().getApplicationContext();
        hardwareResults = realm.b(Hardware.class)
                .a("CustomerId", application.getAccountSettings().currentClient)
                .a("refId", hardwareRefId)
                .f();

        if (hardwareResults.size() == 0) h().finish(); else hardwareResults.a(changeListener);
    }

    private final cd<co<Hardware>> changeListener = new cd<co<Hardware>>() {
        @Override
        public void a(co<Hardware> hardware) {
            // checks if hardware has disappeared
            if (hardware.size() == 0) h().finish();
        }
    };

    @Override
    public void e() {
        super.e();
        realm.close();
    }
}
