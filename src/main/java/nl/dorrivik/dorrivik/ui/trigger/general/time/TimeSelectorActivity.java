/*
 * Screen for choosing a time. The start intent carries the initial time and a description.
 * onInitialize copies them into fields, and getViewModel passes them to a new
 * TimeSelectorPresenter. The presenter holds the TimeSelectorFragment that the activity adds or
 * looks up. On save, the fragment's time is returned as an OK result.
 */
package nl.dorrivik.dorrivik.ui.trigger.general.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.time.fragment.TimeSelectorFragment;
import nl.malert.mobile.R;

public class TimeSelectorActivity extends BaseActivity implements TimeSelectorView {

    private int time;
    private String description;

    @Override
    protected void onCreate(final Bundle instance) {

        super.onCreate(instance);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TimeSelectorPresenter presenter = (TimeSelectorPresenter) viewModel;

        final FragmentManager fm = getSupportFragmentManager();

        // A fresh start adds the fragment. After a restore, the fragment manager has already
        // re-added it, so the presenter only gets the existing instance back.
        if (instance == null) {

            FragmentTransaction ft = fm.beginTransaction();

            if (presenter.fragment == null) {

                presenter.fragment = TimeSelectorFragment.newInstance(presenter.time, presenter.description);
            }

            ft.add(R.id.fragment, presenter.fragment).commit();
        }
        else {

            presenter.fragment = (TimeSelectorFragment) fm.findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected final void onInitialize(final Bundle instance) {

        super.onInitialize(instance);
        // flag is inherited from BaseActivity and is set before the intent extras are read.
        flag = true;

        // A missing time extra gives 0.
        time = getIntent().getIntExtra(TimeSelectorPresenter.TIME, 0);
        description = getIntent().getStringExtra(TimeSelectorPresenter.DESCRIPTION);
    }

    /**
     * The extras written here are the ones onInitialize reads back under the same keys.
     */
    public static Intent createIntent(final Context context, final int time, final String description) {

        final Intent intent = new Intent(context, TimeSelectorActivity.class);
        intent.putExtra(TimeSelectorPresenter.TIME, time);
        intent.putExtra(TimeSelectorPresenter.DESCRIPTION, description);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save_tablet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final TimeSelectorPresenter presenter = (TimeSelectorPresenter) viewModel;

        // The result intent carries only the time, under the same TIME key that getTimeFromIntent
        // reads.
        if (item.getItemId() == R.id.action_save) {

            final Intent intent = new Intent();
            intent.putExtra(TimeSelectorPresenter.TIME, presenter.fragment.getTime());
            presenter.navigator.finishWithResultOk(intent);
        }
        return false;
    }

    @Override
    public final Presenter getViewModel() {

        return new TimeSelectorPresenter(new ActivityNavigator(this), time, description);
    }

    @Override
    public final int getLayoutId() {

        return R.layout.activity_time_selector;
    }
}
