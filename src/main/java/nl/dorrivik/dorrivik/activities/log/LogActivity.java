/*
 * Hosts the "My Log" screen with its toolbar as the action bar, and reports to BaseActivity that
 * tutorials apply here, keyed by "tutorial_mylog.html".
 */
package nl.dorrivik.dorrivik.activities.log;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.malert.mobile.R;

/**
 * Activity for the "My Log" screen.
 */
public class LogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public final boolean isTutorialsEnabled() {
        return true;
    }

    @Override
    public final String getTutorialKey() {
        return "tutorial_mylog.html";
    }
}
