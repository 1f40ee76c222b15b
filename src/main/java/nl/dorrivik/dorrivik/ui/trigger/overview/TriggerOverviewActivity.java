/*
 * Hosts the trigger overview screen: it sets the toolbar from its layout as the action bar and
 * supplies a TriggerOverviewPresenter built from this activity as context, the app's sync manager
 * as its TabletConfig, and an ActivityNavigator over this activity.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

/**
 * Overview with triggers
 */
public class TriggerOverviewActivity extends BaseActivity implements TriggerOverviewView {

    @Override
    protected void onCreate(final Bundle inst) {
        super.onCreate(inst);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }


    @Override
    public final Presenter getViewModel() {
        // A new presenter is built on each call; this method keeps no instance of its own.
        return new TriggerOverviewPresenter(this, Dorrivik.getSyncManager(), new ActivityNavigator(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_trigger_overview3;
    }
}
