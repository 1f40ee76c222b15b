/*
 * Presenter for the action overview activity that holds the action being edited, the navigator and
 * the tablet settings. The activity sets fragment after creating or restoring it. On destroy, when
 * isNotLargeTablet is false, it returns the fragment's action under "trigger_action" as the
 * result.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview;

import android.content.Intent;
import android.os.Parcelable;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.action.overview.editor.TriggerActionOverviewFragment;
import nl.dorrivik.data.models.Action;

public final class ActionOverviewTrigger<A extends Action & Parcelable> extends BasePresenter<TriggerActionView> implements TriggerActionPresenter {

    final Navigator router;
    TriggerActionOverviewFragment fragment;
    final A condition;
    private final TabletConfig settings;

    public ActionOverviewTrigger(A condition, TabletConfig newSettings, Navigator newRouter) {

        this.condition = condition;
        router = newRouter;
        settings = newSettings;
    }

    @Override
    public final void onDestroy() {

        // If no fragment was ever attached, it skips the result and only runs the base cleanup.
        if(fragment == null) {

            super.onDestroy();
            return;
        }

        if(!settings.isNotLargeTablet) {

            Intent resultData = new Intent();
            // The cast selects the Parcelable overload of putExtra.
            resultData.putExtra("trigger_action", (Parcelable) fragment.getAction());

            router.setResult(resultData);
        }

        super.onDestroy();
    }
}
