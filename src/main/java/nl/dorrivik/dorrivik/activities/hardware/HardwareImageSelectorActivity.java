/*
 * Shows the image selector screen: it sets the layout and toolbar, and the layout provides the
 * content.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import nl.malert.mobile.R;

public class HardwareImageSelectorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hardware_image_selector);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
