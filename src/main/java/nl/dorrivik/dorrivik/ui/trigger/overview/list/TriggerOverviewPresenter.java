package nl.dorrivik.dorrivik.ui.trigger.overview.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.TriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.details.TriggerDetailsFragment;
import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter.TriggerAdapter;
import nl.dorrivik.data.models.Trigger;
import nl.malert.mobile.R;

/**
 * Backs the trigger list screen and its empty state, and receives row selections from the adapter.
 */
public final class TriggerOverviewPresenter extends EmptyStatePresenter<TriggerOverviewView> implements
        TriggerAdapter.TriggerSelectListener {

    final Realm realm;
    private RealmResults<Trigger> triggers;
    TriggerAdapter adapter;

    private final Context context;
    private final Navigator router;
    private final TabletConfig settings;
    private final String serviceId;
    /**
     * These are fixed instances, so every call from this presenter hands out the same listener
     * objects.
     */
    private final OrderedRealmCollectionChangeListener<RealmResults<Trigger>> triggersListener = new TriggerChangeListener(this);
    private final View.OnClickListener createClickListener = new CreateClickListener(this);

    public TriggerOverviewPresenter(Context context, TabletConfig settings, Navigator router, Realm realm, String serviceId) {
        this.realm = realm;
        this.context = context;
        this.serviceId = serviceId;
        this.router = router;
        this.settings = settings;
    }

    /**
     * The results are built and passed triggersListener only on the first call. Every later call,
     * including the visibility getters, returns the same object.
     */
    final OrderedRealmCollection<Trigger> getTriggers() {
        if (triggers == null) {
            triggers = realm.where(Trigger.class).findAllSorted("Name");
            triggers.addChangeListener(triggersListener);
        }
        return triggers;
    }

    @Override
    public void detach() {
        super.detach();
        // If getTriggers was never called, the results are still null and there is nothing to act
        // on.
        if (triggers != null) {
            triggers.removeAllChangeListeners();
        }
    }

    @Override
    public int getEmptyVisibility() {
        // Empty and list visibility are exact opposites. A size of 0 shows only the empty state,
        // and any other size shows only the list.
        if (getTriggers().size() == 0) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    @Override
    public int getListVisibility() {
        if (getTriggers().size() > 0) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }


    /**
     * A trigger has been selected.
     * If the settings say this is not a large tablet, navigate to a new activity
     * Otherwise, show a new TriggerDetailsFragment
     *
     * @param trigger trigger
     */
    @Override
    public void onTriggerSelected(Trigger trigger) {
        if (settings.isNotLargeTablet) {
            Intent intent = TriggerOverviewActivity.createIntent(context, trigger, serviceId);
            router.startActivity(intent);
        } else {
            // On large tablets a null selection shows nothing, since the details fragment is built
            // from the trigger.
            if (trigger == null) {
                return;
            }
            view.onAttachActivity(TriggerDetailsFragment.newInstance(
                    realm.copyFromRealm(trigger), serviceId));
        }
    }

    @Override
    public String getEmptyTitle() {
        return context.getString(R.string.trigger_label_no_triggers);
    }

    @Override
    public String getEmptyMessage() {
        return context.getString(R.string.trigger_label_no_triggers_description);
    }

    @Override
    public View.OnClickListener getActionClickListener() {
        return createClickListener;
    }

    @Override
    public String getActionText() {
        return context.getString(R.string.trigger_label_create_trigger);
    }

    @Override
    public Drawable getEmptyIcon() {
        return ContextCompat.getDrawable(context, R.drawable.ic_service_comfort);
    }

    /**
     * Reached through CreateClickListener when the empty state's action is tapped.
     */
    final void onCreateTriggerClicked() {
        view.openCreateTrigger();
    }
}
