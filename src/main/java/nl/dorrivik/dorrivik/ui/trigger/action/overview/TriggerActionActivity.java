/*
 * Activity for editing a trigger action, launched through createIntent with the action under
 * "trigger_condition". It builds an ActionOverviewTrigger from that action. On first creation it
 * puts a new overview fragment for the action into R.id.fragment, and after recreation it
 * re-fetches the restored one, storing the fragment on the presenter either way. Save finishes
 * with the fragment's action as the OK result under "trigger_action".
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.action.overview.editor.TriggerActionOverviewFragment;
import nl.dorrivik.data.models.Action;
import nl.malert.mobile.R;

public class TriggerActionActivity<A extends Action> extends BaseActivity implements TriggerActionView {

    private A condition;

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {

        super.onInitialize(savedInstanceState);
        flag = true;

        // A is erased at runtime, so this cast checks nothing beyond the extra's declared type;
        // createIntent limits what gets stored here.
        condition = (A) getIntent().getParcelableExtra("trigger_condition");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionOverviewTrigger trigger = (ActionOverviewTrigger) viewModel;
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (savedInstanceState == null) {

            // On first creation a new fragment built from the action always replaces whatever
            // R.id.fragment holds.
            trigger.fragment = TriggerActionOverviewFragment.newInstance((Action & Parcelable) trigger.condition);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment, trigger.fragment).commit();
        }else {

            // After recreation the restored fragment is re-linked, so the save action and
            // onDestroy read the live instance.
            trigger.fragment = (TriggerActionOverviewFragment) fragmentManager.findFragmentById(R.id.fragment);
        }
    }

    public static <A extends Action & Parcelable> Intent createIntent(Context context, A actionCondition) {

        Intent i = new Intent(context, TriggerActionActivity.class);
        // The cast picks the Parcelable overload of putExtra, which A, being both Action and
        // Parcelable, satisfies.
        i.putExtra("trigger_condition", (Parcelable) actionCondition);
        return i;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_save_tablet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        ActionOverviewTrigger trigger = (ActionOverviewTrigger) viewModel;
        // Only the save item produces a result; other items go straight to super.
        if(item.getItemId() == R.id.action_save) {

            // save fragment data before returning
            Intent resultData = new Intent();
            resultData.putExtra("trigger_action", (Parcelable) trigger.fragment.getAction());

            trigger.router.finishWithResultOk(resultData);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {

        return R.layout.activity_trigger_action;
    }

    @Override
    public final Presenter getViewModel() {

        // The sync manager supplies the TabletConfig that the presenter's onDestroy checks.
        return new ActionOverviewTrigger(condition, Dorrivik.getSyncManager(), new ActivityNavigator(this));
    }
}
