/*
 * Hosts the pairing screen by inflating its layout and installing the layout's toolbar as the
 * support action bar, where options menu items are shown.
 */
package nl.dorrivik.dorrivik.activities.hardware.sonos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import nl.malert.mobile.R;

public class SonosPairingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sonos_pairing);

        final Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
    }
}
