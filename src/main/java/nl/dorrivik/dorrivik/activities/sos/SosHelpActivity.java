/*
 * Shows the SOS help screen by setting activity_sos_help as its content view, adding no behavior
 * of its own.
 */
package nl.dorrivik.dorrivik.activities.sos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import nl.malert.mobile.R;

public class SosHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_help);
    }
}
